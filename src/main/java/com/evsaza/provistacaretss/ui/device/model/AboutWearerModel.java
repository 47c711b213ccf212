/*
 * Describes a response envelope carrying a numeric code, a text message and one wearer profile in
 * DataBean. Callers read getCode and getMsg for the outcome and getData for the profile. The
 * profile's fields are plain values exposed by getter and setter pairs, with no checks or
 * conversion.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class AboutWearerModel {
    private int code;
    /**
     * Null until setData is called or the object is filled, so callers check it before reading the
     * profile.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields keep capitalized names while accessors use the usual getX and setX form, so a field's
     * name and its accessor differ in case.
     */
    public static class DataBean {
        private String Address;
        /**
         * Age, Gender and LivingArrangements are ints, so when never set they read as 0 rather
         * than as absent. The codes behind Gender and LivingArrangements are not defined in this
         * class.
         */
        private int Age;
        /**
         * The String fields hold text as given and stay null when never set; nothing here trims or
         * validates them.
         */
        private String CommonlyUsedMedications;
        private String Contraindications;
        private String DeviceId;
        private String DrugAllergy;
        private String FoodAllergy;
        private int Gender;
        private String Id;
        private int LivingArrangements;
        private String MedicalHistory;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int age) {
            Age = age;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int gender) {
            Gender = gender;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getLivingArrangements() {
            return LivingArrangements;
        }

        public void setLivingArrangements(int livingArrangements) {
            LivingArrangements = livingArrangements;
        }

        public String getMedicalHistory() {
            return MedicalHistory;
        }

        public void setMedicalHistory(String medicalHistory) {
            MedicalHistory = medicalHistory;
        }

        public String getCommonlyUsedMedications() {
            return CommonlyUsedMedications;
        }

        public void setCommonlyUsedMedications(String commonlyUsedMedications) {
            CommonlyUsedMedications = commonlyUsedMedications;
        }

        public String getContraindications() {
            return Contraindications;
        }

        public void setContraindications(String contraindications) {
            Contraindications = contraindications;
        }

        public String getDrugAllergy() {
            return DrugAllergy;
        }

        public void setDrugAllergy(String drugAllergy) {
            DrugAllergy = drugAllergy;
        }

        public String getFoodAllergy() {
            return FoodAllergy;
        }

        public void setFoodAllergy(String foodAllergy) {
            FoodAllergy = foodAllergy;
        }
    }
}
