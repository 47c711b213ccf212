// Server stand-in: what the watch settings keep per watch (settings, contacts, SOS tones, wearer, password,
// volume and brightness). Other areas read and write it through store.area(DeviceSettingsState.class).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceSettingsState {

    /** A watch's settings, named as the JSON keys of DeviceSetting (GET_SINGLE_DEVICE_ALL_INFORMATION) and GET_DEVICE_SETTING_INFORMATION. */
    public static class Setting {
        /** The SOS contacts' numbers in SOS order, comma-separated. */
        public String SoSphones = "";
        public String ListenerPhone = "";
        /** "type,seconds": 1,600 standard, 2,3600 power saving, 3,60 tracking, 4,n custom. */
        public String WorkMode = "1,600";
        /** 0 low, 1 medium, 2 high. */
        public String FallSens = "1";
        public boolean FallSensState;
        public boolean AutoListenState;
        /** The watch's language: 2G 0 Putonghua, 1 English, 2 Cantonese; 4G 0 English, 1 Mandarin, 2 and 3 Cantonese. */
        public String Voice = "0";
        /** 0 mute, 1 vibrate, 2 ring, 3 vibrate and ring. */
        public String SceneMode = "3";
        public boolean AutoUpdateFirmware;
        public boolean FireWall;
        /** Seconds between uploads (the number of WorkMode). */
        public int Interval = 600;
        public boolean MenuVoicePlay;
        public boolean SMSState;
        public int usualAddress2;
        /** 0 normal, 1 precise. */
        public int locateMode;
    }

    /** A contact of a watch, named as ContactsModel.DataBean. */
    public static class Contact {
        public String AttentionId;
        /** The account of a user bound to the watch, "" for a plain phone contact. */
        public String AttentionUserId = "";
        /** 1 super admin (the holder), 2 admin, 3 follower, 4 general contact. */
        public int DeviceUserType;
        public String Phone;
        public String PhoneCode;
        public String RelationName;
        public boolean IsSOS;
        public int SosOrder;
        public String ImgUrl = "";
        /** The watch's IMEI (not sent). */
        public transient String imei;
    }

    /** An SOS alarm tone, named as SOSAlarmToneModel.DataBean. */
    public static class Tone {
        public String Id;
        public String Name;
        public String VoiceUrl;
        public boolean IsDefault;
        public boolean IsSelected;
        public int Duration;
        /** The watch's IMEI (not sent). */
        public transient String imei;
    }

    /** The wearer's profile, named as AboutWearerModel.DataBean. */
    public static class Wearer {
        public String Id;
        public String DeviceId;
        public String Name = "";
        /** 0 unset, 1 male, 2 female. */
        public int Gender;
        public int Age;
        public String Address = "";
        /** 0 unset, 1 alone, 2 with child, 3 spouse only, 4 nursing home, 5 others. */
        public int LivingArrangements;
        public String MedicalHistory = "";
        public String CommonlyUsedMedications = "";
        public String Contraindications = "";
        public String DrugAllergy = "";
        public String FoodAllergy = "";
    }

    /** Everything kept for one watch. */
    public static class PerWatch {
        public final Setting setting = new Setting();
        public final List<Contact> contacts = new ArrayList<>();
        public final List<Tone> tones = new ArrayList<>();
        /** Null until a profile is added (seed key "wearer", ADD_ or EDIT_WEARER_PROFILE). */
        public Wearer wearer;
        /** Seed key "devicePassword". */
        public String password = "";
        public int volume = 6;
        public int brightness = 4;
    }

    private final Map<String, PerWatch> byImei = new HashMap<>();

    /** The watch's state, made the first time from its defaults and its seed entry. */
    public PerWatch of(Store store, Watch watch) {
        PerWatch state = byImei.get(watch.imei);
        if (state == null) {
            state = new PerWatch();
            Tone tone = new Tone();
            tone.Id = store.nextId();
            tone.IsDefault = true;
            tone.IsSelected = true;
            tone.VoiceUrl = "";
            tone.imei = watch.imei;
            state.tones.add(tone);
            if (watch.seed.has("wearer")) {
                state.wearer = StandInServer.GSON.fromJson(watch.seed.get("wearer"), Wearer.class);
                state.wearer.Id = store.nextId();
                state.wearer.DeviceId = watch.imei;
            }
            if (watch.seed.has("devicePassword")) {
                state.password = watch.seed.get("devicePassword").getAsString();
            }
            byImei.put(watch.imei, state);
        }
        return state;
    }

    /** The settings, with the device tab's switches and usualAddress2 read from watch.extra (MainRoutes keeps them there). */
    public Setting setting(Store store, Watch watch) {
        Setting setting = of(store, watch).setting;
        setting.FireWall = MainRoutes.isOn(watch, MainRoutes.FIRE_WALL);
        setting.AutoListenState = MainRoutes.isOn(watch, MainRoutes.AUTO_LISTEN);
        setting.SMSState = MainRoutes.isOn(watch, MainRoutes.SOS_SMS);
        setting.MenuVoicePlay = MainRoutes.isOn(watch, MainRoutes.VOICE_MENU);
        Object usualAddress = watch.extra.get(MainRoutes.USUAL_ADDRESS);
        setting.usualAddress2 = usualAddress instanceof Number ? ((Number) usualAddress).intValue() : 0;
        return setting;
    }

    /**
     * The watch's contacts: every account bound to it has one (the holder's is type 1), followed by
     * the phone contacts added to it.
     */
    public List<Contact> contacts(Store store, Watch watch) {
        List<Contact> contacts = of(store, watch).contacts;
        for (Iterator<Contact> it = contacts.iterator(); it.hasNext(); ) {
            Contact contact = it.next();
            if (!contact.AttentionUserId.isEmpty() && !watch.userIds.contains(contact.AttentionUserId)) {
                it.remove();
            }
        }
        for (String userId : watch.userIds) {
            userContact(store, watch, userId);
        }
        contacts.sort(Comparator.comparingInt(c -> c.DeviceUserType == 1 ? 0 : 1));
        return contacts;
    }

    /** The contact of a bound account (made as the holder or a follower when missing), e.g. to set its RelationName. */
    public Contact userContact(Store store, Watch watch, String accountId) {
        List<Contact> contacts = of(store, watch).contacts;
        for (Contact contact : contacts) {
            if (accountId.equals(contact.AttentionUserId)) {
                return contact;
            }
        }
        Account account = store.accountById(accountId);
        Contact contact = new Contact();
        contact.AttentionId = store.nextId();
        contact.AttentionUserId = accountId;
        contact.imei = watch.imei;
        contact.DeviceUserType = accountId.equals(watch.adminId) ? 1 : 3;
        contact.Phone = account.loginName;
        contact.PhoneCode = account.phoneCode;
        contact.RelationName = account.userName;
        contacts.add(contact);
        return contact;
    }

    /** The role of a bound account on the watch (as GET_ALL_DEVICE's DeviceUserType): 1 holder, else its contact's type. */
    public int userType(Store store, Watch watch, String accountId) {
        return accountId.equals(watch.adminId) ? 1 : userContact(store, watch, accountId).DeviceUserType;
    }

    /** The contact with this AttentionId, or null. */
    public Contact findContact(Store store, String attentionId) {
        for (Watch watch : store.watches.values()) {
            for (Contact contact : contacts(store, watch)) {
                if (contact.AttentionId.equals(attentionId)) {
                    return contact;
                }
            }
        }
        return null;
    }

    /** Sets SoSphones from the SOS contacts, in SOS order. */
    public void updateSosPhones(Store store, Watch watch) {
        List<Contact> sos = new ArrayList<>();
        for (Contact contact : contacts(store, watch)) {
            if (contact.IsSOS) {
                sos.add(contact);
            }
        }
        sos.sort(Comparator.comparingInt(c -> c.SosOrder));
        StringBuilder phones = new StringBuilder();
        for (Contact contact : sos) {
            phones.append(phones.length() == 0 ? "" : ",").append(contact.Phone);
        }
        setting(store, watch).SoSphones = phones.toString();
    }

    /** The tone with this Id, or null. */
    public Tone findTone(String id) {
        for (PerWatch state : byImei.values()) {
            for (Tone tone : state.tones) {
                if (tone.Id.equals(id)) {
                    return tone;
                }
            }
        }
        return null;
    }

    /** Writes the wearer from the keys ADD_ and EDIT_WEARER_PROFILE send (wearerName, wearerAge, ...). */
    public void saveWearer(Store store, Watch watch, Req req) {
        PerWatch state = of(store, watch);
        if (state.wearer == null) {
            state.wearer = new Wearer();
            state.wearer.Id = store.nextId();
            state.wearer.DeviceId = watch.imei;
        }
        Wearer wearer = state.wearer;
        wearer.Name = text(req, "wearerName");
        wearer.Age = req.integer("wearerAge", 0);
        wearer.Gender = req.integer("wearerGender", 0);
        wearer.Address = text(req, "wearerAddress");
        wearer.LivingArrangements = req.integer("wearerLivingArrangements", 0);
        wearer.MedicalHistory = text(req, "wearerMedicalHistory");
        wearer.CommonlyUsedMedications = text(req, "wearerCommonlyUsedMedications");
        wearer.Contraindications = text(req, "wearerContraindications");
        wearer.DrugAllergy = text(req, "wearerDrugAllergy");
        wearer.FoodAllergy = text(req, "wearerFoodAllergy");
    }

    private static String text(Req req, String key) {
        String value = req.str(key);
        return value == null ? "" : value;
    }
}
