/*
 * Assembles a device report: the top level carries type, time, appId and userId, and a properties
 * object nests device info, an empty app info, a location and a list of installed apps. Values go
 * in through setters or, for installed apps, the constructor; no class here has getters, so the
 * object is built in code and then handed on whole.
 */
package com.alririo.agency.agencyapp.bean.requestbean;

import java.util.List;

//上传设备信息（GZIP 压缩后提交）
public class UpDataMessageBean {
    private String type;
    private String time;
    /**
     * appId and userId are ints, so a value never set goes out as 0.
     */
    private int appId;
    private int userId;
    /**
     * Identifying fields stay at the top level; all device, location and app data goes inside
     * properties.
     */
    private PropertiesBean properties;

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public static class PropertiesBean {
        private DeviceInfoBean deviceInfo;
        private AppInfoBean appInfo;
        private LocationBean location;
        /**
         * One entry per installed app, each fixed at construction rather than set afterwards.
         */
        private List<AppInstalledBean> appInstalled;

        public void setDeviceInfo(DeviceInfoBean deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public void setAppInfo(AppInfoBean appInfo) {
            this.appInfo = appInfo;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public void setAppInstalled(List<AppInstalledBean> appInstalled) {
            this.appInstalled = appInstalled;
        }

        /**
         * All five fields are strings, so numeric-looking values such as an OS version are kept as
         * text.
         */
        public static class DeviceInfoBean {
            private String deviceType;
            private String deviceId;
            private String osType;
            private String osVersion;
            private String network;

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setOsType(String osType) {
                this.osType = osType;
            }

            public void setOsVersion(String osVersion) {
                this.osVersion = osVersion;
            }

            public void setNetwork(String network) {
                this.network = network;
            }
        }

        //调用方没有给它赋值，序列化为 {}
        public static class AppInfoBean {
        }

        public static class LocationBean {
            /**
             * Coordinates are doubles that default to 0.0, so a location whose coordinates are
             * never set still reports 0,0 instead of leaving them out.
             */
            private double longitude;
            private double latitude;
            /**
             * Region names and their codes are separate string fields, each set on its own;
             * nothing ties a city to its cityCode.
             */
            private String province;
            private String city;
            private String district;
            private String formattedAddress;
            private String cityCode;
            private String districtCode;

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setFormattedAddress(String formattedAddress) {
                this.formattedAddress = formattedAddress;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public void setDistrictCode(String districtCode) {
                this.districtCode = districtCode;
            }
        }

        /**
         * Has no setters: name, version and packageName are fixed by the constructor, in that
         * order.
         */
        public static class AppInstalledBean {
            private String name;
            private String version;
            private String packageName;

            /**
             * All three parameters are strings, so passing them in the wrong order still compiles
             * and stores the values swapped.
             */
            public AppInstalledBean(String name, String version, String packageName) {
                this.name = name;
                this.version = version;
                this.packageName = packageName;
            }
        }
    }
}
