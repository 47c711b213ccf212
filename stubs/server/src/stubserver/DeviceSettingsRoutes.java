// Server stand-in: the watch settings endpoints (contacts, SOS tones, audio monitor, wearer, device name and
// password, language, fall detection, upload frequency, scene, volume and brightness, firmware update).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.offline;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class DeviceSettingsRoutes implements Routes {
    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();
        final DeviceSettingsState settings = store.area(DeviceSettingsState.class);

        // ---- contacts ----

        // {token, deviceId} -> data [Contact]
        server.route(APIs.GET_ALL_CONTACTS, req -> {
            Watch watch = store.usersWatch(req);
            return watch == null ? fail(REFUSED, "No such device") : ok(settings.contacts(store, watch));
        });

        // {token, deviceId, adminUserId, phone, phoneCode, relationName, attentionId:"", isSOS, deviceUserType, sosOrder}
        server.route(APIs.ADD_CONTACTS, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            for (DeviceSettingsState.Contact other : settings.contacts(store, watch)) {
                if (other.Phone.equals(req.str("phone")) && other.PhoneCode.equals(req.str("phoneCode"))) {
                    return fail(REFUSED, "This number is already a contact");
                }
            }
            DeviceSettingsState.Contact contact = new DeviceSettingsState.Contact();
            contact.AttentionId = store.nextId();
            contact.imei = watch.imei;
            writeContact(contact, req);
            settings.of(store, watch).contacts.add(contact);
            settings.updateSosPhones(store, watch);
            return ok("Added", null);
        });

        // the keys of ADD_CONTACTS with the contact's attentionId
        server.route(APIs.EDIT_CONTACTS, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            DeviceSettingsState.Contact contact = settings.findContact(store, req.str("attentionId"));
            if (contact == null || !contact.imei.equals(watch.imei)) {
                return fail(REFUSED, "No such contact");
            }
            writeContact(contact, req);
            settings.updateSosPhones(store, watch);
            return ok("Saved", null);
        });

        // {token, attentionId}: a bound user's contact also loses the watch; the holder's can't go
        server.route(APIs.DELETE_CONTACTS, req -> {
            DeviceSettingsState.Contact contact = settings.findContact(store, req.str("attentionId"));
            if (contact == null) {
                return fail(REFUSED, "No such contact");
            }
            Watch watch = store.usersWatch(req, contact.imei);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (contact.DeviceUserType == 1) {
                return fail(REFUSED, "The super administrator cannot be deleted");
            }
            settings.of(store, watch).contacts.remove(contact);
            watch.userIds.remove(contact.AttentionUserId);
            settings.updateSosPhones(store, watch);
            return ok("Deleted", null);
        });

        // multipart {Id: attentionId, token} + the picture
        server.route(APIs.UPLOAD_CONTACTS_HEAD_IMAGE, req -> {
            DeviceSettingsState.Contact contact = settings.findContact(store, req.str("Id"));
            if (contact == null || req.file() == null) {
                return fail(REFUSED, "No such contact");
            }
            Watch watch = store.usersWatch(req, contact.imei);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            contact.ImgUrl = server.saveFile(req.file().filename, req.file().bytes);
            return ok(contact.ImgUrl);
        });

        // ---- SOS tones ----

        // {token, deviceId, pageIndex, pageSize}, header Accept-Language names the built-in tone -> data [Tone]
        server.route(APIs.GET_ALL_SOS_RECORD, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            String language = req.header("Accept-Language");
            List<DeviceSettingsState.Tone> tones = settings.of(store, watch).tones;
            for (DeviceSettingsState.Tone tone : tones) {
                if (tone.IsDefault) {
                    tone.Name = "zh-Hans".equals(language) ? "默认铃声" : "zh-Hant".equals(language) ? "默認鈴聲" : "Default tone";
                }
            }
            return ok(page(tones, req.integer("pageIndex", 0), req.integer("pageSize", 10)));
        });

        // {token, id}: the watch plays this tone on SOS from now on
        server.route(APIs.SET_SOS_VOICE, req -> {
            DeviceSettingsState.Tone tone = settings.findTone(req.str("id"));
            if (tone == null) {
                return fail(REFUSED, "No such tone");
            }
            Watch watch = store.usersWatch(req, tone.imei);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            for (DeviceSettingsState.Tone other : settings.of(store, watch).tones) {
                other.IsSelected = other == tone;
            }
            return ok("Set", null);
        });

        // multipart {deviceId, token, name, duration} + the recording
        server.route(APIs.UPLOAD_SOS_VOICE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (req.file() == null) {
                return fail(REFUSED, "No recording");
            }
            DeviceSettingsState.Tone tone = new DeviceSettingsState.Tone();
            tone.Id = store.nextId();
            tone.imei = watch.imei;
            tone.Name = req.str("name");
            tone.Duration = req.integer("duration", 0);
            tone.VoiceUrl = server.saveFile(req.file().filename, req.file().bytes);
            settings.of(store, watch).tones.add(tone);
            return ok("Saved", null);
        });

        // {token, id}: the built-in tone stays; deleting the chosen one chooses the built-in one again
        server.route(APIs.DELETE_SOS_VOICE, req -> {
            DeviceSettingsState.Tone tone = settings.findTone(req.str("id"));
            if (tone == null || tone.IsDefault) {
                return fail(REFUSED, "This tone cannot be deleted");
            }
            Watch watch = store.usersWatch(req, tone.imei);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<DeviceSettingsState.Tone> tones = settings.of(store, watch).tones;
            tones.remove(tone);
            if (tone.IsSelected) {
                tones.get(0).IsSelected = true;
            }
            return ok("Deleted", null);
        });

        // ---- commands to the watch: -12 while it is offline ----

        // {token, deviceId, listenerPhone}: the watch calls that number back
        command(server, store, APIs.SET_AUDIO_MONITOR, (req, state) -> state.setting.ListenerPhone = req.str("listenerPhone"));

        // {token, deviceId, pwd}
        command(server, store, APIs.SET_DEVICE_PASSWORD, (req, state) -> state.password = req.str("pwd"));

        // {token, deviceId, type}
        command(server, store, APIs.SET_DEVICE_LANGUAGE, (req, state) -> state.setting.Voice = req.str("type"));

        // {token, deviceId, isOpen:bool}
        command(server, store, APIs.SET_FALL_DETECTION_SENSITIVITY_SWITCH,
                (req, state) -> state.setting.FallSensState = Boolean.parseBoolean(req.str("isOpen")));

        // {token, deviceId, type:"0"|"1"|"2"}
        command(server, store, APIs.SET_FALL_DETECTION_SENSITIVITY_LEVEL, (req, state) -> state.setting.FallSens = req.str("type"));

        // {token, deviceId, type:"1".."4", value: "" or the custom seconds}
        command(server, store, APIs.DEVICE_UPLOAD_FREQUENCY, (req, state) -> {
            String type = req.str("type");
            int seconds = "2".equals(type) ? 3600 : "3".equals(type) ? 60 : "4".equals(type) ? req.integer("value", 600) : 600;
            state.setting.WorkMode = type + "," + seconds;
            state.setting.Interval = seconds;
        });

        // {token, deviceId, locateMode:int}
        command(server, store, APIs.DEVICE_UPLOAD_MODE, (req, state) -> state.setting.locateMode = req.integer("locateMode", 0));

        // {token, deviceId, type:"0".."3"}
        command(server, store, APIs.SET_DEVICE_SCENE_MODE, (req, state) -> state.setting.SceneMode = req.str("type"));

        // {token, deviceId, brightness:int, volume:int}
        command(server, store, APIs.SET_DEVICE_BRIGHTNESS_AND_VOLUME, (req, state) -> {
            state.brightness = req.integer("brightness", state.brightness);
            state.volume = req.integer("volume", state.volume);
        });

        // {token, deviceId, isOpen:bool}
        command(server, store, APIs.UPDATE_DEVICE,
                (req, state) -> state.setting.AutoUpdateFirmware = Boolean.parseBoolean(req.str("isOpen")));

        // ---- read from the server ----

        // {token, deviceId} -> data Setting
        server.route(APIs.GET_DEVICE_SETTING_INFORMATION, req -> {
            Watch watch = store.usersWatch(req);
            return watch == null ? fail(REFUSED, "No such device") : ok(settings.setting(store, watch));
        });

        // {token, deviceId} -> data "the password"
        server.route(APIs.GET_DEVICE_PASSWORD, req -> {
            Watch watch = store.usersWatch(req);
            return watch == null ? fail(REFUSED, "No such device") : ok(settings.of(store, watch).password);
        });

        // {token, deviceId} -> data {Volume, Brightness}
        server.route(APIs.GET_DEVICE_BRIGHTNESS_AND_VOLUME, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            DeviceSettingsState.PerWatch state = settings.of(store, watch);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Volume", state.volume);
            data.put("Brightness", state.brightness);
            return ok(data);
        });

        // ---- wearer and watch profile ----

        // {token, deviceId} -> data Wearer, or null when none was added
        server.route(APIs.GET_WEARER_PROFILE, req -> {
            Watch watch = store.usersWatch(req);
            return watch == null ? fail(REFUSED, "No such device") : ok(settings.of(store, watch).wearer);
        });

        // {token, deviceId, wearerName, wearerAge, wearerGender, wearerAddress, wearerLivingArrangements, ...}
        server.route(APIs.EDIT_WEARER_PROFILE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            settings.saveWearer(store, watch, req);
            return ok("Saved", null);
        });

        // {token, deviceId, simPhone, nickName}
        server.route(APIs.UPDATE_DEVICE_INFORMATION, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            watch.simPhone = req.str("simPhone");
            watch.nickName = req.str("nickName");
            return ok("Saved", null);
        });
    }

    /** A setting the watch must receive: refused with -12 while it is offline. */
    private static void command(StandInServer server, final Store store, String path, final Change change) {
        server.route(path, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            change.apply(req, store.area(DeviceSettingsState.class).of(store, watch));
            return ok("Set", null);
        });
    }

    private interface Change {
        void apply(Req req, DeviceSettingsState.PerWatch state);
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
