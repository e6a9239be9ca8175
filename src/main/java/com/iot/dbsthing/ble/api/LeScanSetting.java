/*
 * Immutable BLE scan options that can only be built through the nested Builder, whose fields the
 * private constructor copies one for one. The builder defaults are what take effect: a 40000 ms
 * timeout, repeat filtering on and showAll off.
 */
package com.iot.dbsthing.ble.api;

public class LeScanSetting {

    private String UUID ;
    private boolean needMatchUUID;
    private long timeout;
    /**
     * These initialisers are always overwritten by the constructor, so changing them has no
     * effect; change the Builder defaults instead.
     */
    private boolean repeatFilter = true;
    private boolean showAll= false;

    private LeScanSetting(Builder builder){
        this.timeout = builder.timeout;
        this.repeatFilter = builder.repeatFilter;
        this.UUID = builder.UUID;
        this.needMatchUUID = builder.needMatchUUID;
        this.showAll = builder.showAll;
    }

    public String getUUID() {
        return UUID;
    }

    public boolean isNeedMatchUUID() {
        return needMatchUUID;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    public static class Builder {
        private String UUID ;
        private boolean needMatchUUID;
        /**
         * ThingBleOperatorImpl passes this to Handler.postDelayed, so it is in milliseconds; the
         * default ends a scan after 40 seconds.
         */
        private long timeout = 40000;
        /**
         * When true, the scanner records each reported address, so later advertisements from it
         * only update RSSI and are not reported again.
         */
        private boolean repeatFilter = true;
        /**
         * When false, the newer scan callback hides devices that are already bound.
         */
        private boolean showAll = false;

        public Builder setUUID(String UUID) {
            this.UUID = UUID;
            return  this;
        }

        public Builder setNeedMatchUUID(boolean needMatchUUID) {
            this.needMatchUUID = needMatchUUID;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setShowAll(boolean showAll) {
            this.showAll = showAll;
            return this;
        }

        public Builder setRepeatFilter(boolean repeatFilter) {
            this.repeatFilter = repeatFilter;
            return this;
        }

        public LeScanSetting build(){
            return new LeScanSetting(this);
        }
    }
}
