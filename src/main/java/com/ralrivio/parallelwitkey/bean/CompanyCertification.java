/*
 * Holds a certification response in which ct_infos carries a company's details and pt_infos is
 * left untyped. CtInfosBean keeps each company attribute in its own private field behind a plain
 * getter and setter pair. The field names follow the keys shown in the sample response. Apart from
 * State, every attribute is kept as text, so values arrive and leave exactly as the parser
 * supplies them, with no numeric conversion in this class.
 */
package com.ralrivio.parallelwitkey.bean;

public class CompanyCertification {

    /**
     * ct_infos : {"CompanyName":"示例公司","CompanyPhone":"13800000000","LicenseIDNo":"123521352","OrganiztionCode":"2536541234","IDImg":"string","ScanningCopy":"string","LegalAddress":"string","CompanyAddress":"string","State":1}
     * pt_infos :
     */

    private CtInfosBean ct_infos;
    /**
     * Typed as Object because the sample shows it empty. No structure is assumed, so callers must
     * cast whatever the parser puts here.
     */
    private Object pt_infos;

    public CtInfosBean getCt_infos() {
        return ct_infos;
    }

    public void setCt_infos(CtInfosBean ct_infos) {
        this.ct_infos = ct_infos;
    }

    public Object getPt_infos() {
        return pt_infos;
    }

    public void setPt_infos(Object pt_infos) {
        this.pt_infos = pt_infos;
    }

    /**
     * The nested company block. Beyond the keys in the outer sample, it also holds LegalPerson,
     * LegalIDNo and ProvinceAndCity, each with its own field.
     */
    public static class CtInfosBean {
        /**
         * CompanyName : 示例公司
         * CompanyPhone : 13800000000
         * LicenseIDNo : 123521352
         * OrganiztionCode : 2536541234
         * IDImg : string
         * ScanningCopy : string
         * LegalAddress : string
         * CompanyAddress : string
         * State : 1
         * LegalPerson : string
         * LegalIDNo : string
         * ProvinceAndCity : 3
         */

        private String companyName;
        /**
         * Stored as a String, so a value is returned exactly as parsed, including any leading
         * digits or separators.
         */
        private String CompanyPhone;
        private String LicenseIDNo;
        private String OrganiztionCode;
        private String IDImg;
        private String ScanningCopy;
        private String LegalAddress;
        private String CompanyAddress;
        /**
         * The only numeric field. Because it is a primitive int, an absent value reads back as 0
         * rather than null.
         */
        private int State;
        private String LegalPerson;
        private String LegalIDNo;
        /**
         * Held as a String although the sample shows a number, so callers get text and must
         * convert it themselves if they need a number.
         */
        private String ProvinceAndCity;

        public String getLegalPerson() {
            return LegalPerson;
        }

        public void setLegalPerson(String LegalPerson) {
            this.LegalPerson = LegalPerson;
        }

        public String getLegalIDNo() {
            return LegalIDNo;
        }

        public void setLegalIDNo(String LegalIDNo) {
            this.LegalIDNo = LegalIDNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyPhone() {
            return CompanyPhone;
        }

        public void setCompanyPhone(String CompanyPhone) {
            this.CompanyPhone = CompanyPhone;
        }

        public String getLicenseIDNo() {
            return LicenseIDNo;
        }

        public void setLicenseIDNo(String LicenseIDNo) {
            this.LicenseIDNo = LicenseIDNo;
        }

        public String getOrganiztionCode() {
            return OrganiztionCode;
        }

        public void setOrganiztionCode(String OrganiztionCode) {
            this.OrganiztionCode = OrganiztionCode;
        }

        public String getIDImg() {
            return IDImg;
        }

        public void setIDImg(String IDImg) {
            this.IDImg = IDImg;
        }

        public String getScanningCopy() {
            return ScanningCopy;
        }

        public void setScanningCopy(String ScanningCopy) {
            this.ScanningCopy = ScanningCopy;
        }

        public String getLegalAddress() {
            return LegalAddress;
        }

        public void setLegalAddress(String LegalAddress) {
            this.LegalAddress = LegalAddress;
        }

        public String getCompanyAddress() {
            return CompanyAddress;
        }

        public void setCompanyAddress(String CompanyAddress) {
            this.CompanyAddress = CompanyAddress;
        }

        public String getProvinceAndCity() {
            return ProvinceAndCity;
        }

        public void setProvinceAndCity(String ProvinceAndCity) {
            this.ProvinceAndCity = ProvinceAndCity;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }
    }
}
