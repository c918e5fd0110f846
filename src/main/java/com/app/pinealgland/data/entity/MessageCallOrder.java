/*
 * Bundles a call order with paging data and two agora keys so it can travel between Android
 * components as a Parcelable. The outer class writes its own scalars and passes the nested
 * OrderBean to that class's writeToParcel through writeParcelable. The matching constructors read
 * everything back in the same sequence. OrderBean can also be turned into JSON text and built from
 * it with Gson, so one order can move either as a parcel or as text.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class MessageCallOrder implements Parcelable {

    private String count;
    private int page;
    private OrderBean orderInfo;
    private String fromAgoraKey;
    private String toAgoraKey;

    public MessageCallOrder() {
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public OrderBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getFromAgoraKey() {
        return fromAgoraKey;
    }

    public void setFromAgoraKey(String fromAgoraKey) {
        this.fromAgoraKey = fromAgoraKey;
    }

    public String getToAgoraKey() {
        return toAgoraKey;
    }

    public void setToAgoraKey(String toAgoraKey) {
        this.toAgoraKey = toAgoraKey;
    }

    /**
     * Reads in exactly the order writeToParcel writes: count, page, orderInfo, fromAgoraKey,
     * toAgoraKey. A new field must go at the same spot in both methods, otherwise every later
     * value is read from the wrong position.
     */
    protected MessageCallOrder(Parcel in) {
        count = in.readString();
        page = in.readInt();
        // The class loader of OrderBean is passed so the parcel can find OrderBean's CREATOR; a
        // null orderInfo written by writeParcelable comes back as null.
        orderInfo = in.readParcelable(OrderBean.class.getClassLoader());
        fromAgoraKey = in.readString();
        toAgoraKey = in.readString();
    }

    /**
     * Required by the Parcelable contract; the framework calls createFromParcel to rebuild one
     * object and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<MessageCallOrder> CREATOR = new Parcelable.Creator<MessageCallOrder>() {
        @Override
        public MessageCallOrder createFromParcel(Parcel in) {
            return new MessageCallOrder(in);
        }

        @Override
        public MessageCallOrder[] newArray(int size) {
            return new MessageCallOrder[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeInt(page);
        // flags are passed through so the nested bean is written under the same write conditions
        // as the outer object.
        dest.writeParcelable(orderInfo, flags);
        dest.writeString(fromAgoraKey);
        dest.writeString(toAgoraKey);
    }

    /**
     * Describes one order as strings: its id, buyer and seller uids, service type, several
     * durations and the isPopup and isSignalling markers. It can be parceled on its own and
     * converted to and from JSON.
     */
    public static class OrderBean implements Parcelable {
        private String id;
        private String agoraDuration;
        private String serviceDuration;
        private String sell_uid;
        private String actualDuration;
        private String serviceType;
        private String buy_uid;
        private String isPopup;
        private String actualSLDuration;
        private String isSignalling;

        /**
         * Must read the ten strings in the order writeToParcel writes them; keep the two lists
         * aligned when fields change.
         */
        protected OrderBean(Parcel in) {
            id = in.readString();
            agoraDuration = in.readString();
            serviceDuration = in.readString();
            sell_uid = in.readString();
            actualDuration = in.readString();
            serviceType = in.readString();
            buy_uid = in.readString();
            isPopup = in.readString();
            actualSLDuration = in.readString();
            isSignalling = in.readString();
        }

        public OrderBean() {
        }


        /**
         * A new Gson instance per call maps JSON keys onto the field names as written, so keys
         * must be spelled like sell_uid and buy_uid; keys missing from the JSON leave their fields
         * null.
         */
        public static OrderBean fromJson(String msg) {
            Gson gson = new Gson();
            return gson.fromJson(msg, OrderBean.class);
        }

        public String getActualSLDuration() {
            return actualSLDuration;
        }

        public void setActualSLDuration(String actualSLDuration) {
            this.actualSLDuration = actualSLDuration;
        }

        public void setIsSignalling(String isSignalling) {
            this.isSignalling = isSignalling;
        }

        public String getIsSignalling() {
            return isSignalling;
        }

        /**
         * Serialises with a fresh Gson, which skips the static CREATOR and, by default, leaves out
         * fields that are still null, so the output holds only the order strings that are set.
         */
        public String toJson() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public String getIsPopup() {
            return isPopup;
        }

        public void setIsPopup(String isPopup) {
            this.isPopup = isPopup;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgoraDuration() {
            return agoraDuration;
        }

        public void setAgoraDuration(String agoraDuration) {
            this.agoraDuration = agoraDuration;
        }

        public String getServiceDuration() {
            return serviceDuration;
        }

        public void setServiceDuration(String serviceDuration) {
            this.serviceDuration = serviceDuration;
        }

        public String getSell_uid() {
            return sell_uid;
        }

        public void setSell_uid(String sell_uid) {
            this.sell_uid = sell_uid;
        }

        public String getActualDuration() {
            return actualDuration;
        }

        public void setActualDuration(String actualDuration) {
            this.actualDuration = actualDuration;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBuy_uid() {
            return buy_uid;
        }

        public void setBuy_uid(String buy_uid) {
            this.buy_uid = buy_uid;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(agoraDuration);
            dest.writeString(serviceDuration);
            dest.writeString(sell_uid);
            dest.writeString(actualDuration);
            dest.writeString(serviceType);
            dest.writeString(buy_uid);
            dest.writeString(isPopup);
            dest.writeString(actualSLDuration);
            dest.writeString(isSignalling);
        }

        public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
            @Override
            public OrderBean createFromParcel(Parcel in) {
                return new OrderBean(in);
            }

            @Override
            public OrderBean[] newArray(int size) {
                return new OrderBean[size];
            }
        };
    }
}
