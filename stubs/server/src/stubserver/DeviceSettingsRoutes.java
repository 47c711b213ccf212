// Server stand-in: the watch settings endpoints (contacts, SOS tones, audio monitor, wearer, device name and
// password, language, fall detection, upload frequency, scene, volume and brightness, firmware update).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.ok;

public class DeviceSettingsRoutes implements Routes {
    /** The code the app reads as "the watch is offline". */
    public static final int OFFLINE = -12;

    /** A request's account and watch, or the refusal to answer. */
    private static class Caller {
        Account account;
        Watch watch;
        DeviceSettingsState.PerWatch state;
        Map<String, Object> refusal;
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();
        final DeviceSettingsState settings = store.area(DeviceSettingsState.class);

        // ---- contacts ----

        // {token, deviceId} -> data [Contact]
        server.route(APIs.GET_ALL_CONTACTS, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            return c.refusal != null ? c.refusal : ok(settings.contacts(store, c.watch));
        });

        // {token, deviceId, adminUserId, phone, phoneCode, relationName, attentionId:"", isSOS, deviceUserType, sosOrder}
        server.route(APIs.ADD_CONTACTS, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            for (DeviceSettingsState.Contact other : settings.contacts(store, c.watch)) {
                if (other.Phone.equals(req.str("phone")) && other.PhoneCode.equals(req.str("phoneCode"))) {
                    return fail(REFUSED, "This number is already a contact");
                }
            }
            DeviceSettingsState.Contact contact = new DeviceSettingsState.Contact();
            contact.AttentionId = store.nextId();
            contact.imei = c.watch.imei;
            writeContact(contact, req);
            c.state.contacts.add(contact);
            settings.updateSosPhones(store, c.watch);
            return ok("Added", null);
        });

        // the keys of ADD_CONTACTS with the contact's attentionId
        server.route(APIs.EDIT_CONTACTS, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            DeviceSettingsState.Contact contact = settings.findContact(store, req.str("attentionId"));
            if (contact == null || !contact.imei.equals(c.watch.imei)) {
                return fail(REFUSED, "No such contact");
            }
            writeContact(contact, req);
            settings.updateSosPhones(store, c.watch);
            return ok("Saved", null);
        });

        // {token, attentionId}: a bound user's contact also loses the watch; the holder's can't go
        server.route(APIs.DELETE_CONTACTS, req -> {
            DeviceSettingsState.Contact contact = settings.findContact(store, req.str("attentionId"));
            if (contact == null) {
                return fail(REFUSED, "No such contact");
            }
            Caller c = caller(store, req, contact.imei);
            if (c.refusal != null) {
                return c.refusal;
            }
            if (contact.DeviceUserType == 1) {
                return fail(REFUSED, "The super administrator cannot be deleted");
            }
            c.state.contacts.remove(contact);
            c.watch.userIds.remove(contact.AttentionUserId);
            settings.updateSosPhones(store, c.watch);
            return ok("Deleted", null);
        });

        // multipart {Id: attentionId, token} + the picture
        server.route(APIs.UPLOAD_CONTACTS_HEAD_IMAGE, req -> {
            DeviceSettingsState.Contact contact = settings.findContact(store, req.str("Id"));
            if (contact == null || req.file() == null) {
                return fail(REFUSED, "No such contact");
            }
            Caller c = caller(store, req, contact.imei);
            if (c.refusal != null) {
                return c.refusal;
            }
            contact.ImgUrl = server.saveFile(req.file().filename, req.file().bytes);
            return ok(contact.ImgUrl);
        });

        // ---- SOS tones ----

        // {token, deviceId, pageIndex, pageSize}, header Accept-Language names the built-in tone -> data [Tone]
        server.route(APIs.GET_ALL_SOS_RECORD, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            String language = req.header("Accept-Language");
            for (DeviceSettingsState.Tone tone : c.state.tones) {
                if (tone.IsDefault) {
                    tone.Name = "zh-Hans".equals(language) ? "默认铃声" : "zh-Hant".equals(language) ? "默認鈴聲" : "Default tone";
                }
            }
            int from = Math.min(req.integer("pageIndex", 0), c.state.tones.size());
            int to = Math.min(from + req.integer("pageSize", 10), c.state.tones.size());
            return ok(new ArrayList<>(c.state.tones.subList(from, to)));
        });

        // {token, id}: the watch plays this tone on SOS from now on
        server.route(APIs.SET_SOS_VOICE, req -> {
            DeviceSettingsState.Tone tone = settings.findTone(req.str("id"));
            if (tone == null) {
                return fail(REFUSED, "No such tone");
            }
            Caller c = caller(store, req, tone.imei);
            if (c.refusal != null) {
                return c.refusal;
            }
            if (!c.watch.online) {
                return fail(OFFLINE, "The device is offline");
            }
            for (DeviceSettingsState.Tone other : c.state.tones) {
                other.IsSelected = other == tone;
            }
            c.state.setting.DefaultSosVoiceName = tone.Name;
            return ok("Set", null);
        });

        // multipart {deviceId, token, name, duration} + the recording
        server.route(APIs.UPLOAD_SOS_VOICE, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            if (req.file() == null) {
                return fail(REFUSED, "No recording");
            }
            DeviceSettingsState.Tone tone = new DeviceSettingsState.Tone();
            tone.Id = store.nextId();
            tone.imei = c.watch.imei;
            tone.Name = req.str("name");
            tone.Duration = req.integer("duration", 0);
            tone.VoiceUrl = server.saveFile(req.file().filename, req.file().bytes);
            c.state.tones.add(tone);
            return ok("Saved", null);
        });

        // {token, id}: the built-in tone stays; deleting the chosen one chooses the built-in one again
        server.route(APIs.DELETE_SOS_VOICE, req -> {
            DeviceSettingsState.Tone tone = settings.findTone(req.str("id"));
            if (tone == null || tone.IsDefault) {
                return fail(REFUSED, "This tone cannot be deleted");
            }
            Caller c = caller(store, req, tone.imei);
            if (c.refusal != null) {
                return c.refusal;
            }
            c.state.tones.remove(tone);
            if (tone.IsSelected) {
                DeviceSettingsState.Tone builtIn = c.state.tones.get(0);
                builtIn.IsSelected = true;
                c.state.setting.DefaultSosVoiceName = builtIn.Name;
            }
            return ok("Deleted", null);
        });

        // ---- commands to the watch: -12 while it is offline ----

        // {token, deviceId, listenerPhone}: the watch calls that number back
        command(server, store, APIs.SET_AUDIO_MONITOR, (req, c) -> c.state.setting.ListenerPhone = req.str("listenerPhone"));

        // {token, deviceId, pwd}
        command(server, store, APIs.SET_DEVICE_PASSWORD, (req, c) -> c.state.password = req.str("pwd"));

        // {token, deviceId, type}
        command(server, store, APIs.SET_DEVICE_LANGUAGE, (req, c) -> c.state.setting.Voice = req.str("type"));

        // {token, deviceId, isOpen:bool}
        command(server, store, APIs.SET_FALL_DETECTION_SENSITIVITY_SWITCH,
                (req, c) -> c.state.setting.FallSensState = Boolean.parseBoolean(req.str("isOpen")));

        // {token, deviceId, type:"0"|"1"|"2"}
        command(server, store, APIs.SET_FALL_DETECTION_SENSITIVITY_LEVEL, (req, c) -> c.state.setting.FallSens = req.str("type"));

        // {token, deviceId, type:"1".."4", value: "" or the custom seconds}
        command(server, store, APIs.DEVICE_UPLOAD_FREQUENCY, (req, c) -> {
            String type = req.str("type");
            int seconds = "2".equals(type) ? 3600 : "3".equals(type) ? 60 : "4".equals(type) ? req.integer("value", 600) : 600;
            c.state.setting.WorkMode = type + "," + seconds;
            c.state.setting.Interval = seconds;
        });

        // {token, deviceId, locateMode:int}
        command(server, store, APIs.DEVICE_UPLOAD_MODE, (req, c) -> c.state.setting.locateMode = req.integer("locateMode", 0));

        // {token, deviceId, type:"0".."3"}
        command(server, store, APIs.SET_DEVICE_SCENE_MODE, (req, c) -> c.state.setting.SceneMode = req.str("type"));

        // {token, deviceId, brightness:int, volume:int}
        command(server, store, APIs.SET_DEVICE_BRIGHTNESS_AND_VOLUME, (req, c) -> {
            c.state.brightness = req.integer("brightness", c.state.brightness);
            c.state.volume = req.integer("volume", c.state.volume);
        });

        // {token, deviceId, isOpen:bool}
        command(server, store, APIs.UPDATE_DEVICE,
                (req, c) -> c.state.setting.AutoUpdateFirmware = Boolean.parseBoolean(req.str("isOpen")));

        // ---- read from the server ----

        // {token, deviceId} -> data Setting
        server.route(APIs.GET_DEVICE_SETTING_INFORMATION, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            return c.refusal != null ? c.refusal : ok(settings.setting(store, c.watch));
        });

        // {token, deviceId} -> data "the password"
        server.route(APIs.GET_DEVICE_PASSWORD, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            return c.refusal != null ? c.refusal : ok(c.state.password);
        });

        // {token, deviceId} -> data {Volume, Brightness}
        server.route(APIs.GET_DEVICE_BRIGHTNESS_AND_VOLUME, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Volume", c.state.volume);
            data.put("Brightness", c.state.brightness);
            return ok(data);
        });

        // ---- wearer and watch profile ----

        // {token, deviceId} -> data Wearer, or null when none was added
        server.route(APIs.GET_WEARER_PROFILE, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            return c.refusal != null ? c.refusal : ok(c.state.wearer);
        });

        // {token, deviceId, wearerName, wearerAge, wearerGender, wearerAddress, wearerLivingArrangements, ...}
        server.route(APIs.EDIT_WEARER_PROFILE, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            settings.saveWearer(store, c.watch, req);
            return ok("Saved", null);
        });

        // {token, deviceId, simPhone, nickName}
        server.route(APIs.UPDATE_DEVICE_INFORMATION, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            c.watch.simPhone = req.str("simPhone");
            c.watch.nickName = req.str("nickName");
            return ok("Saved", null);
        });
    }

    /** A setting the watch must receive: refused with -12 while it is offline. */
    private static void command(StandInServer server, final Store store, String path, final Change change) {
        server.route(path, req -> {
            Caller c = caller(store, req, req.str("deviceId"));
            if (c.refusal != null) {
                return c.refusal;
            }
            if (!c.watch.online) {
                return fail(OFFLINE, "The device is offline");
            }
            change.apply(req, c);
            return ok("Set", null);
        });
    }

    private interface Change {
        void apply(Req req, Caller c);
    }

    /** The account of the token, and the watch, which it must be bound to. */
    private static Caller caller(Store store, Req req, String imei) {
        Caller c = new Caller();
        c.account = store.byToken(req.str("token"));
        c.watch = imei == null ? null : store.watches.get(imei);
        if (c.account == null) {
            c.refusal = fail(REFUSED, "Please log in again");
        } else if (c.watch == null || !c.watch.userIds.contains(c.account.id)) {
            c.refusal = fail(REFUSED, "No such device");
        } else {
            c.state = store.area(DeviceSettingsState.class).of(store, c.watch);
        }
        return c;
    }

    /** The editable keys of ADD_ and EDIT_CONTACTS. */
    private static void writeContact(DeviceSettingsState.Contact contact, Req req) {
        contact.Phone = req.str("phone");
        contact.PhoneCode = req.str("phoneCode");
        contact.RelationName = req.str("relationName");
        contact.IsSOS = Boolean.parseBoolean(req.str("isSOS"));
        contact.SosOrder = contact.IsSOS ? req.integer("sosOrder", 0) : 0;
        contact.DeviceUserType = req.integer("deviceUserType", 4);
    }
}
