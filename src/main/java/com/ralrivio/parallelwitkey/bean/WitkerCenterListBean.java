/*
 * Serializable bundle of the data for one provider page: a text introduction plus three lists of
 * cases, honours and project experience. All four are fixed by the constructor and only read
 * afterwards, since the class has no setters. Case and Honor are nested records with getters only;
 * the project list reuses PersonHomeDate.ProjectExperienceBean.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Everything shown on a service provider's page: introduction, cases, honours and projects.
 */
public class WitkerCenterListBean implements Serializable {

    private String content;
    private List<Case> caseList;
    private List<Honor> honorList;
    private List<PersonHomeDate.ProjectExperienceBean> projectList;

    /**
     * The references are stored as given: lists are not copied and nulls are not checked. Changes
     * the caller later makes to a list show through the getters, and a null list comes back out as
     * null.
     */
    public WitkerCenterListBean(String content, List<Case> caseList, List<Honor> honorList, List<PersonHomeDate.ProjectExperienceBean> projectList) {
        this.content = content;
        this.caseList = caseList;
        this.honorList = honorList;
        this.projectList = projectList;
    }

    public String getContent() {
        return content;
    }

    public List<Case> getCaseList() {
        return caseList;
    }

    public List<Honor> getHonorList() {
        return honorList;
    }

    public List<PersonHomeDate.ProjectExperienceBean> getProjectList() {
        return projectList;
    }

    /**
     * Both nested records implement Serializable because serializing the outer bean also
     * serializes every element of its lists. The same holds for the list implementations and for
     * ProjectExperienceBean.
     */
    public static class Case implements Serializable {

        private String title;
        private String describe;
        private String cover_image;
        private String project_image;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getProject_image() {
            return project_image;
        }
    }

    public static class Honor implements Serializable {

        private String honor_name;
        private String honor_time;
        private String honor_describe;
        private String cover_image;
        private String honor_image;
        private int is_visible;

        public String getHonor_name() {
            return honor_name;
        }

        public String getHonor_time() {
            return honor_time;
        }

        public String getHonor_describe() {
            return honor_describe;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getHonor_image() {
            return honor_image;
        }

        public int getIs_visible() {
            return is_visible;
        }
    }
}
