/*
 * Holds two verification records, pt_infos and ct_infos, and folds their integer states into one
 * summary code. Each record has a State and its own detail fields. getAuthenticationState reads
 * pt_infos first. It looks at ct_infos only when pt_infos is null or its state is 3, and every
 * state pair it does not match yields 0. The nested beans are plain holders with no checks, so the
 * summary reflects whatever was last set or deserialized into them.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

public class AuthenticationInfo {

    /**
     * May be null; getAuthenticationState checks for null before reading its state.
     */
    private CtInfosBean ct_infos;
    /**
     * Checked first by getAuthenticationState; its state decides whether ct_infos is consulted at
     * all.
     */
    private PtInfosBean pt_infos;

    /**
     * Returns 1 or 2 straight from pt_infos state 1 or 2. Returns 3 or 4 from ct_infos state 1 or
     * 2 when pt_infos is null or at state 3. Anything else gives 0. For example, pt state 3 with
     * ct state 2 gives 4. Pt state 3 with ct_infos null gives 0, and pt state 5 gives 0 without
     * looking at ct_infos.
     */
    public int getAuthenticationState() {
        if (pt_infos != null) {
            int state = pt_infos.getState();
            if (state == 1) {
                return 1;
            } else if (state == 2) {
                return 2;
            } else if (state == 3) {
                // Even with pt state 3, a null ct_infos or a ct state outside 1 and 2 falls
                // through to the final return of 0.
                if (ct_infos != null) {
                    int ctState = ct_infos.getState();
                    if (ctState == 1) {
                        return 3;
                    } else if (ctState == 2) {
                        return 4;
                    }
                }
            }
        } else if (ct_infos != null) {
            int state = ct_infos.getState();
            if (state == 1) {
                return 3;
            } else if (state == 2) {
                return 4;
            }
        }

        // Default when both records are null, when the states are unmatched, or when pt_infos has
        // any state other than 1, 2 or 3.
        return 0;
    }

    public PtInfosBean getPt_infos() {
        return pt_infos;
    }

    public void setPt_infos(PtInfosBean pt_infos) {
        this.pt_infos = pt_infos;
    }

    public CtInfosBean getCt_infos() {
        return ct_infos;
    }

    public void setCt_infos(CtInfosBean ct_infos) {
        this.ct_infos = ct_infos;
    }

    /**
     * Detail holder for ct_infos; only State feeds getAuthenticationState, and the string fields
     * are carried as set.
     */
    public static class CtInfosBean {
        private int State;
        private String companyName;
        private String CompanyPhone;
        private String LicenseIDNo;
        private String OrganiztionCode;
        private String IDImg;
        private String ScanningCopy;
        private String LegalAddress;
        private String CompanyAddress;
        private String ProvinceAndCity;
        private String LegalPerson;
        private String LegalIDNo;

        public String getLegalPerson() {
            return LegalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            LegalPerson = legalPerson;
        }

        public String getLegalIDNo() {
            return LegalIDNo;
        }

        public void setLegalIDNo(String legalIDNo) {
            LegalIDNo = legalIDNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * The parameter is capitalized but is stored into the lowercase companyName field.
         */
        public void setCompanyName(String CompanyName) {
            this.companyName = CompanyName;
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

    /**
     * Detail holder for pt_infos; only State feeds getAuthenticationState, and gender is an int
     * that reads 0 when unset.
     */
    public static class PtInfosBean {
        private int State;
        private String ethnicGroup;
        private int gender;
        private String RealName;
        private String IDNo;
        private String ProvinceAndCity;
        private String Address;
        private List<String> IdIMg;

        public String getEthnicGroup() {
            return ethnicGroup;
        }

        public void setEthnicGroup(String ethnicGroup) {
            this.ethnicGroup = ethnicGroup;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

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

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getIdIMg.
         */
        public void setIdIMg(List<String> idIMg) {
            IdIMg = idIMg;
        }
    }
}
