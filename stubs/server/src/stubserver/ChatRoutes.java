// Server stand-in: the kid watch's chat (the family group of the watch and its users, and each user's
// personal chat with the watch): members' avatars, history, sending text, voice, pictures and videos,
// deleting. The watch's own messages come from its seed entry's "chats".
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.ok;

public class ChatRoutes implements Routes {

    /** A chat message, named as GetKidChatHistoryModel.DataBean.RowsBean. */
    public static class Message {
        public String Id;
        /** An account's id, or the watch's IMEI when the watch speaks. */
        public String Speaker;
        public String SpeakerHeadImage;
        public String SpeakerName;
        /** Personal chat: the watch's IMEI (or the account's id when the watch speaks); "" in the group. */
        public String Hearer;
        public String HearerHeadImage;
        /** The group chat: the watch's IMEI; "" in a personal chat. */
        public String GroupId;
        /** 0 text, 1 voice, 2 picture, 3 video, other (the watch sends 4) an emoji "0".."9" in Data. */
        public int MsgType;
        /** The text, or the address of the file. */
        public String Data;
        public String UserId;
        public int VoiceLength;
        public String VideoPicPath;
        /** Epoch seconds. */
        public int CreateTime;
        public transient String imei;
    }

    /** Every chat's messages, in the order they were sent. */
    public static class ChatState {
        public final List<Message> messages = new ArrayList<>();
        private boolean seeded;

        /** The messages, the watches' seeded ones added the first time. */
        public List<Message> messages(Store store) {
            if (!seeded) {
                seeded = true;
                for (Watch watch : store.watches.values()) {
                    for (JsonElement element : Store.array(watch.seed, "chats")) {
                        JsonObject seed = element.getAsJsonObject();
                        Message message = new Message();
                        message.Id = store.nextId();
                        message.imei = watch.imei;
                        message.Speaker = watch.imei;
                        message.SpeakerName = watch.nickName;
                        message.SpeakerHeadImage = watch.imgUrl;
                        boolean group = seed.get("group").getAsBoolean();
                        // a personal message goes to the watch's admin
                        message.GroupId = group ? watch.imei : "";
                        message.Hearer = group ? "" : watch.adminId;
                        message.MsgType = seed.get("msgType").getAsInt();
                        message.Data = seed.get("data").getAsString();
                        message.UserId = watch.imei;
                        LocalDateTime at = LocalDate.now().plusDays(seed.get("day").getAsInt()).atTime(
                                LocalTime.parse(seed.get("time").getAsString()));
                        message.CreateTime = (int) at.atZone(ZoneId.systemDefault()).toEpochSecond();
                        messages.add(message);
                    }
                }
            }
            return messages;
        }
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();
        final ChatState chat = store.area(ChatState.class);

        // {token, deviceId} -> data [{IsDevice, ImgUrl}]: the watch, then its users
        server.route(APIs.GET_GROUP_IMAGE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(member(true, watch.imgUrl));
            for (String userId : watch.userIds) {
                data.add(member(false, store.accountById(userId).imgUrl));
            }
            return ok(data);
        });

        // {userid, to_userid (the watch, personal) | group_id (the watch, group), page_index (offset), page_size}
        // -> data {record_count, rows}, the newest first
        server.route(APIs.GET_ALL_CHAT_HISTORY, req -> {
            Account account = store.accountById(String.valueOf(req.str("userid")));
            boolean personal = req.str("to_userid") != null;
            Watch watch = store.watches.get(String.valueOf(personal ? req.str("to_userid") : req.str("group_id")));
            if (account == null || watch == null || !watch.userIds.contains(account.id)) {
                return fail(REFUSED, "You are not in this chat");
            }
            List<Message> rows = new ArrayList<>();
            for (Message message : chat.messages(store)) {
                if (!message.imei.equals(watch.imei)) {
                    continue;
                }
                boolean mine = account.id.equals(message.Speaker) || account.id.equals(message.Hearer);
                if (personal ? message.GroupId.isEmpty() && mine : watch.imei.equals(message.GroupId)) {
                    rows.add(0, message);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("record_count", rows.size());
            data.put("rows", StandInServer.page(rows, req.integer("page_index", 0), req.integer("page_size", 10)));
            return ok(data);
        });

        // multipart {speaker, msg_type, hearer, group_id, voice_length, imei, speaker_name, msg_data} and,
        // for voice, picture and video, the file (kept and served back)
        server.route(APIs.SEND_KID_CHAT_MESSAGE, req -> {
            Account account = store.accountById(String.valueOf(req.str("speaker")));
            Watch watch = store.watches.get(String.valueOf(req.str("imei")));
            if (account == null || watch == null || !watch.userIds.contains(account.id)) {
                return fail(REFUSED, "You are not in this chat");
            }
            Message message = new Message();
            message.MsgType = req.integer("msg_type", 0);
            if (message.MsgType >= 1 && message.MsgType <= 3) {
                Req.Upload file = req.file();
                if (file == null || file.bytes.length == 0) {
                    return fail(REFUSED, "The file is missing");
                }
                message.Data = server.saveFile(file.filename, file.bytes);
                if (message.MsgType == 3) {
                    // the stand-in can't take the video's first frame: a plain cover instead
                    message.VideoPicPath = server.saveFile("cover.png", cover());
                }
            } else {
                message.Data = req.str("msg_data");
                if (message.Data == null || message.Data.isEmpty()) {
                    return fail(REFUSED, "The message is empty");
                }
            }
            message.Id = store.nextId();
            message.imei = watch.imei;
            message.Speaker = account.id;
            message.SpeakerName = req.str("speaker_name");
            message.SpeakerHeadImage = account.imgUrl;
            message.GroupId = req.str("group_id") == null ? "" : req.str("group_id");
            message.Hearer = req.str("hearer") == null ? "" : req.str("hearer");
            message.HearerHeadImage = message.GroupId.isEmpty() ? watch.imgUrl : "";
            message.UserId = account.id;
            message.VoiceLength = req.integer("voice_length", 0);
            message.CreateTime = (int) (System.currentTimeMillis() / 1000);
            chat.messages(store).add(message);
            return ok("Sent", null);
        });

        // {idset (ids, comma separated), userid, group_id, to_userid}: the messages of the user's chats go
        server.route(APIs.DELETE_CHAT_HISTORY, req -> {
            Account account = store.accountById(String.valueOf(req.str("userid")));
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            List<String> ids = Arrays.asList(String.valueOf(req.str("idset")).split(","));
            chat.messages(store).removeIf(message -> ids.contains(message.Id)
                    && store.watches.get(message.imei).userIds.contains(account.id));
            return ok("Deleted", null);
        });
    }

    private static Map<String, Object> member(boolean isDevice, String imgUrl) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("IsDevice", isDevice);
        member.put("ImgUrl", imgUrl == null ? "" : imgUrl);
        return member;
    }

    /** A grey 160x120 PNG. */
    private static byte[] cover() throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
