package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's registration data as the registration screens fill it and the register_user builders
 * send it; read from JSON, the keys are those of the user_info request. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationUserProfile {

    @JsonProperty("username")
    private String userName;
    @JsonProperty("password")
    private String password;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    @JsonProperty("middle_name")
    private String middleName;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("birth_date")
    private String birthDate;
    @JsonProperty("email")
    private String email;
    @JsonProperty("phone")
    private String contactNumber;
    @JsonProperty("phone_code")
    private String phoneCode;
    @JsonProperty("country")
    private String country;
    @JsonProperty("country_code")
    private String countryCode;
    @JsonProperty("city")
    private String city;
    @JsonProperty("address")
    private String address;
    @JsonProperty("additional_address")
    private String additionalAddress;
    @JsonProperty("zip_code")
    private String zipCode;
    @JsonProperty("province")
    private String province;
    @JsonProperty("birth_region")
    private String birthCountry;
    @JsonProperty("birth_city")
    private String birthCity;
    @JsonProperty("currency_name")
    private String currencyName;
    @JsonProperty("promo_code")
    private String promoCode;
    @JsonProperty("doc_number")
    private String docNumber;
    @JsonProperty("security_question")
    private String securityQuestion;
    @JsonProperty("security_answer")
    private String securityAnswer;
    @JsonProperty("iban")
    private String iban;
    @JsonProperty("swift_code")
    private String swiftCode;
    @JsonProperty("subscribe_to_internal_message")
    private boolean subscribeInternalMessage;
    @JsonProperty("subscribe_to_push_notification")
    private boolean subscribeNotification;
    @JsonProperty("subscribe_to_phone_call")
    private boolean subscribeCall;
    @JsonProperty("subscribe_to_email")
    private boolean subscribeEmail;
    @JsonProperty("subscribe_to_sms")
    private boolean subscribeSms;
    private float balance;
    private float pointsBalance;
    private UserCasinoBalance userBalance;
    private boolean isExistDocAdditionalFields;

    public RegistrationUserProfile() {
    }

    /**
     * sex is stored as the gender.
     */
    public RegistrationUserProfile(String address,
                                   String city,
                                   String contactNumber,
                                   String countryCode,
                                   String country,
                                   String currencyName,
                                   String firstName,
                                   String lastName,
                                   String middleName,
                                   String sex,
                                   String birthDate,
                                   String email,
                                   String password,
                                   String userName,
                                   String promoCode) {
        this.address = address;
        this.city = city;
        this.contactNumber = contactNumber;
        this.countryCode = countryCode;
        this.country = country;
        this.currencyName = currencyName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.gender = sex;
        this.birthDate = birthDate;
        this.email = email;
        this.password = password;
        this.userName = userName;
        this.promoCode = promoCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdditionalAddress() {
        return additionalAddress;
    }

    public void setAdditionalAddress(String additionalAddress) {
        this.additionalAddress = additionalAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBirthCountry() {
        return birthCountry;
    }

    public void setBirthCountry(String birthCountry) {
        this.birthCountry = birthCountry;
    }

    public String getBirthCity() {
        return birthCity;
    }

    public void setBirthCity(String birthCity) {
        this.birthCity = birthCity;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public boolean isSubscribeInternalMessage() {
        return subscribeInternalMessage;
    }

    public void setSubscribeInternalMessage(boolean subscribeInternalMessage) {
        this.subscribeInternalMessage = subscribeInternalMessage;
    }

    public boolean isSubscribeNotification() {
        return subscribeNotification;
    }

    public void setSubscribeNotification(boolean subscribeNotification) {
        this.subscribeNotification = subscribeNotification;
    }

    public boolean isSubscribeCall() {
        return subscribeCall;
    }

    public void setSubscribeCall(boolean subscribeCall) {
        this.subscribeCall = subscribeCall;
    }

    public boolean isSubscribeEmail() {
        return subscribeEmail;
    }

    public void setSubscribeEmail(boolean subscribeEmail) {
        this.subscribeEmail = subscribeEmail;
    }

    public boolean isSubscribeSms() {
        return subscribeSms;
    }

    public void setSubscribeSms(boolean subscribeSms) {
        this.subscribeSms = subscribeSms;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    public void setPointsBalance(float pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public UserCasinoBalance getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(UserCasinoBalance userBalance) {
        this.userBalance = userBalance;
    }

    public void setIsExistDocAdditionalFields(boolean isExistDocAdditionalFields) {
        this.isExistDocAdditionalFields = isExistDocAdditionalFields;
    }
}
