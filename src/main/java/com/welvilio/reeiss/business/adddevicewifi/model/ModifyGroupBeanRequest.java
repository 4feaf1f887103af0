/*
 * Holds a group change request: a type string wrapping a modify_group_request that gives the
 * group's numeric type, id and name and lists device ids in three lists. Every level implements
 * Serializable, so the whole nested object can go through Java serialization. The first two device
 * lists are renamed for Gson.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ModifyGroupBeanRequest implements Serializable{

    private String type;
    private ModifyGroupRequesstBean modify_group_request;

    public ModifyGroupBeanRequest(String type, ModifyGroupRequesstBean modify_group_request) {
        this.type = type;
        this.modify_group_request = modify_group_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Accessor names end in requesst while the field is modify_group_request; Gson keys on the
     * field name, so the JSON key stays modify_group_request.
     */
    public ModifyGroupRequesstBean getModify_group_requesst() {
        return modify_group_request;
    }

    public void setModify_group_requesst(ModifyGroupRequesstBean modify_group_requesst) {
        this.modify_group_request = modify_group_requesst;
    }

    public static class ModifyGroupRequesstBean implements Serializable{

        private Integer type;
        private Long id;
        private String name;
        private DevicesBean devices;

        /**
         * type and id are boxed, so either can be null; Gson omits null fields by default instead
         * of writing them.
         */
        public ModifyGroupRequesstBean(Integer type, Long id, String name, DevicesBean devices) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.devices = devices;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public DevicesBean getDevices() {
            return devices;
        }

        public void setDevices(DevicesBean devices) {
            this.devices = devices;
        }

        public static class DevicesBean implements Serializable{
            /**
             * Gson writes and reads this list under the key "1" instead of addDevices.
             */
            @SerializedName("1")
            private List<String> addDevices;
            /**
             * Written and read under the key "2".
             */
            @SerializedName("2")
            private List<String> keepDevices;
            /**
             * No annotation, so Gson uses the field name remove as the key.
             */
            private List<String> remove;

            /**
             * Leaves remove null, so with Gson's default settings the devices object has only the
             * keys 1 and 2.
             */
            public DevicesBean(List<String> addDevices, List<String> keepDevices) {
                this.addDevices = addDevices;
                this.keepDevices = keepDevices;
            }

            public DevicesBean(List<String> addDevices, List<String> keepDevices, List<String> remove) {
                this.addDevices = addDevices;
                this.keepDevices = keepDevices;
                this.remove = remove;
            }

            public List<String> getAddDevices() {
                return addDevices;
            }

            public void setAddDevices(List<String> addDevices) {
                this.addDevices = addDevices;
            }

            public List<String> getKeepDevices() {
                return keepDevices;
            }

            public void setKeepDevices(List<String> keepDevices) {
                this.keepDevices = keepDevices;
            }

            public List<String> getRemove() {
                return remove;
            }

            public void setRemove(List<String> remove) {
                this.remove = remove;
            }
        }
    }
}
