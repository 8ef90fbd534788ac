/*
 * Holds a certification response in which pt_infos carries a person's details and ct_infos is left
 * untyped. PtInfosBean keeps each personal attribute in a private field behind a getter and
 * setter, and its field names follow the sample response keys.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

public class PersonalCertification {

    /**
     * ct_infos :
     * pt_infos : {"RealName":"示例姓名","IDNo":"123456789012345678","ProvinceAndCity":"310300","Address":"示例地址","State":1,"IdIMg":["12341","234234","2234234"]}
     */

    private Object ct_infos;
    /**
     * The only typed block here, mirroring CompanyCertification, where the company block is typed
     * instead.
     */
    private PtInfosBean pt_infos;

    public Object getCt_infos() {
        return ct_infos;
    }

    public void setCt_infos(Object ct_infos) {
        this.ct_infos = ct_infos;
    }

    public PtInfosBean getPt_infos() {
        return pt_infos;
    }

    public void setPt_infos(PtInfosBean pt_infos) {
        this.pt_infos = pt_infos;
    }

    public static class PtInfosBean {
        /**
         * RealName : 示例姓名
         * IDNo : 123456789012345678
         * ProvinceAndCity : 310300
         * Address : 示例地址
         * State : 1
         * IdIMg : ["12341","234234","2234234"]
         */

        private String RealName;
        /**
         * Kept as text: the sample's 18-digit value is too long for an int.
         */
        private String IDNo;
        private String ProvinceAndCity;
        private String Address;
        /**
         * A primitive int, so an absent value reads back as 0.
         */
        private int State;
        /**
         * A list of strings, one entry per item in the sample's array. It is returned by reference
         * without copying.
         */
        private List<String> IdIMg;

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getIDNo() {
            return IDNo;
        }

        public void setIDNo(String IDNo) {
            this.IDNo = IDNo;
        }

        public String getProvinceAndCity() {
            return ProvinceAndCity;
        }

        public void setProvinceAndCity(String ProvinceAndCity) {
            this.ProvinceAndCity = ProvinceAndCity;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public List<String> getIdIMg() {
            return IdIMg;
        }

        public void setIdIMg(List<String> IdIMg) {
            this.IdIMg = IdIMg;
        }
    }
}
