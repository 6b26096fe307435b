/*
 * Gson model for a response holding a status string and a list of ProcessWiseCount entries.
 * @SerializedName ties each field to its JSON key, so a renamed field still reads the same key,
 * while a changed annotation reads a different one.
 */
package com.galtenex.lmsapp.reports;

import com.galtenex.lmsapp.model.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DealerByCityFilterBean extends Model {
    @SerializedName("processWiseCount")
    @Expose
    private List<ProcessWiseCount> processWiseCount = new ArrayList<>();
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * @return The processWiseCount
     */
    public List<ProcessWiseCount> getProcessWiseCount() {
        return processWiseCount;
    }

    /**
     * @param processWiseCount The processWiseCount
     */
    public void setProcessWiseCount(List<ProcessWiseCount> processWiseCount) {
        this.processWiseCount = processWiseCount;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Inner non-static class, so each instance belongs to an enclosing DealerByCityFilterBean.
     */
    public class ProcessWiseCount {

        /**
         * The key named string carries an Integer, while the key named value carries text.
         */
        @SerializedName("string")
        @Expose
        private Integer string;
        /**
         * The Integer above and this String are boxed or reference types, so an absent key leaves
         * them null.
         */
        @SerializedName("value")
        @Expose
        private String value;

        /**
         * @return The string
         */
        public Integer getString() {
            return string;
        }

        /**
         * @param string The string
         */
        public void setString(Integer string) {
            this.string = string;
        }

        /**
         * @return The value
         */
        public String getValue() {
            return value;
        }

        /**
         * @param value The value
         */
        public void setValue(String value) {
            this.value = value;
        }

    }
}
