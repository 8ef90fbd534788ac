/*
 * Carries a person's home-page data: a free-text description and two lists, one of project entries
 * and one of work entries, each a nested Serializable class. No field has a setter, so values come
 * only from reflective filling such as JSON mapping. A list is null, not empty, when nothing
 * filled it, so check before iterating. Dates are kept as strings exactly as received; nothing
 * here parses or orders them.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The personal home page: self description, project experience and work experience.
 */
public class PersonHomeDate implements Serializable {

    private String describe;
    private List<ProjectExperienceBean> project_experience;
    private List<WorkExperienceBean> work_experience;

    public String getDescribe() {
        return describe;
    }

    public List<ProjectExperienceBean> getProject_experience() {
        return project_experience;
    }

    public List<WorkExperienceBean> getWork_experience() {
        return work_experience;
    }

    /**
     * One project entry: title, company, role, scale, begin and end times as plain strings, an
     * award level and a description, keyed by id.
     */
    public static class ProjectExperienceBean implements Serializable {

        private int id;
        private String project_title;
        private String project_company_name;
        private String project_role;
        private String project_scale;
        private String begin_time;
        private String end_time;
        /**
         * The field is spelled ward_winning_level, and that spelling must stay if it is matched by
         * name against incoming keys.
         */
        private String ward_winning_level;
        private String description;

        public int getId() {
            return id;
        }

        public String getProject_title() {
            return project_title;
        }

        public String getProject_company_name() {
            return project_company_name;
        }

        public String getProject_role() {
            return project_role;
        }

        public String getProject_scale() {
            return project_scale;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getWard_winning_level() {
            return ward_winning_level;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * One job entry with company, job title, period and description; its begin_time and end_time
     * use the same names as in ProjectExperienceBean.
     */
    public static class WorkExperienceBean implements Serializable {

        private int id;
        private String work_company_name;
        private String work_job_name;
        private String begin_time;
        private String end_time;
        private String work_description;

        public int getId() {
            return id;
        }

        public String getWork_company_name() {
            return work_company_name;
        }

        public String getWork_job_name() {
            return work_job_name;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getWork_description() {
            return work_description;
        }
    }
}
