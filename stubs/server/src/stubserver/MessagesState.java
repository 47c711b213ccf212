// Server stand-in: the messages of each watch (binding requests, alarms, ...), oldest first.
// GET_MESSAGE_BY_DEVICE_ID pages through them and IS_AGREE_USER_BINDING answers the binding requests;
// other areas add theirs with add(...). Read and written through store.area(MessagesState.class).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesState {
    /** A user asks the watch's admin to let them bind it; ExtData holds the asking account's id. */
    public static final int BIND_REQUEST = 100;

    /** One message, named as DeviceMessageDetailsModel.DataBean. */
    public static class Message {
        public String Id;
        /** The account the message is for. */
        public String UserId;
        public String DeviceId;
        public int Type;
        public String MsgData;
        public String ExtData = "";
        /** 0 until a binding request is answered. */
        public int AgreeState;
        public String AddDate;
        /** A binding request's relation name (what the asking user calls the wearer); not sent. */
        public transient String relationName;
    }

    private final Map<String, List<Message>> byImei = new HashMap<>();

    /** The watch's messages, oldest first. */
    public List<Message> of(String imei) {
        return byImei.computeIfAbsent(imei, key -> new ArrayList<>());
    }

    /** Adds a message of the watch for an account, stamped now. */
    public Message add(Store store, Watch watch, String userId, int type, String msgData, String extData) {
        Message message = new Message();
        message.Id = store.nextId();
        message.UserId = userId;
        message.DeviceId = watch.imei;
        message.Type = type;
        message.MsgData = msgData;
        message.ExtData = extData;
        message.AddDate = Store.now();
        of(watch.imei).add(message);
        return message;
    }
}
