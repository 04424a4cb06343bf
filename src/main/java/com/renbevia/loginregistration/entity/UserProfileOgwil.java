/*
 * Profile entity read from JSON by Jackson, which skips keys this class does not declare. Beyond
 * the inherited registration fields, it adds nickname, external id, money balance and points
 * balance. Each of these is filled through a setter whose annotation maps the snake_case JSON key.
 * The guest flag starts true, and only the two-argument constructor can clear it. The getters and
 * setters that override the registration fields just call super, while the balance and points
 * overrides read and write fields held in this class.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * UserProfile Class for Ogwil (Global bet construct )
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileOgwil extends RegistrationUserProfile {

    /**
     * Public field that getBalance and setBalance also use; it stays 0 when the JSON has no
     * balance key.
     */
    public float balance;

    private String externalId;
    private String nickName;
    /**
     * Stays 0 when the JSON lacks points_balance.
     */
    private float pointsBalance;

    /**
     * Starts true, so profiles from the no-argument and fifteen-argument constructors count as
     * guests.
     */
    private boolean isGuest = true;
    private String playerId;
    private String anonId;

    public UserProfileOgwil() {
        super();
    }

    /**
     * Marks the profile a guest only when anonId is non-empty: ("p7", "a1") keeps isGuest true and
     * stores "a1", while ("p7", null) or ("p7", "") sets isGuest false and leaves anonId null.
     */
    public UserProfileOgwil(String playerId, String anonId) {
        super();
        this.playerId = playerId;
        // The null test comes first so equals is never called on a null reference.
        if(anonId == null || anonId.equals("")){
            isGuest = false;
        } else{
            this.anonId = anonId;
        }

    }

    public UserProfileOgwil(String address,
                       String city, String contactNumber,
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
        // Passes every registration field to the superclass; playerId, anonId and the Ogwil fields
        // stay unset, and isGuest keeps its default of true.
        super(address,
                city,
                contactNumber,
                countryCode,
                country,
                currencyName,
                firstName,
                lastName,
                middleName,
                sex,
                birthDate,
                email,
                password,
                userName,
                promoCode);
    }


    public String getPlayerId() {
        return playerId;
    }

    public String getAnonId() {
        return anonId;
    }

    /**
     * There is no setter, so the value fixed at construction never changes afterwards.
     */
    public boolean isGuest() {
        return isGuest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserCasinoBalance getUserBalance() {
        // The casino balance object lives in the superclass and is separate from the float balance
        // field of this class.
        return super.getUserBalance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUserBalance(UserCasinoBalance userBalance) {
        super.setUserBalance(userBalance);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPromoCode() {
        return super.getPromoCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPromoCode(String promoCode) {
        super.setPromoCode(promoCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPassword() {
        return super.getPassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPassword(String password) {
        super.setPassword(password);
    }

    @Override
    public String getCountry() {
        return super.getCountry();
    }

    @Override
    public void setCountry(String country) {
        super.setCountry(country);
    }

    @Override
    public String getCity() {
        return super.getCity();
    }

    @Override
    public void setCity(String city) {
        super.setCity(city);
    }

    @Override
    public String getContactNumber() {
        return super.getContactNumber();
    }

    @Override
    public void setContactNumber(String contactNumber) {
        super.setContactNumber(contactNumber);
    }

    @Override
    public String getCountryCode() {
        return super.getCountryCode();
    }

    @Override
    public void setCountryCode(String countryCode) {
        super.setCountryCode(countryCode);
    }

    @Override
    public String getLastName() {
        return super.getLastName();
    }

    @Override
    public String getMiddleName() {
        return super.getMiddleName();
    }

    @Override
    public void setLastName(String lastName) {
        super.setLastName(lastName);
    }

    @Override
    public String getAddress() {
        return super.getAddress();
    }

    @Override
    public void setAddress(String address) {
        super.setAddress(address);
    }

    @Override
    public String getCurrencyName() {
        return super.getCurrencyName();
    }

    @Override
    public void setCurrencyName(String currencyName) {
        super.setCurrencyName(currencyName);
    }

    @Override
    public String getFirstName() {
        return super.getFirstName();
    }

    @Override
    public void setFirstName(String firstName) {
        super.setFirstName(firstName);
    }

    @Override
    public String getEmail() {
        return super.getEmail();
    }

    @Override
    public void setEmail(String email) {
        super.setEmail(email);
    }

    @Override
    public String getUserName() {
        return super.getUserName();
    }

    @Override
    public void setUserName(String userName) {
        super.setUserName(userName);
    }

    @Override
    public String getGender() {
        return super.getGender();
    }

    @Override
    public void setGender(String gender) {
        super.setGender(gender);
    }

    @Override
    public String getBirthDate() {
        return super.getBirthDate();
    }

    @Override
    public void setBirthDate(String birthDate) {
        super.setBirthDate(birthDate);
    }

    /**************************
     * Ogwil methods******
     * ********************/

    /**
     * @return Login nickname
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * The JSON key is the lowercase nickname, not the field name nickName.
     */
    @JsonProperty("nickname")
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return player external id
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * Maps the snake_case key external_id onto this field.
     */
    @JsonProperty("external_id")
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * @return user balance
     */
    @Override
    public float getBalance() {
        // Returns this class's field rather than calling the superclass, so it reflects
        // setBalance, the balance JSON key or a direct write to the public field.
        return balance;
    }

    @Override
    @JsonProperty("balance")
    public void setBalance(float balance) {
        this.balance = balance;
    }

    /**
     * @return user points
     */
    @Override
    public float getPointsBalance() {
        return pointsBalance;
    }

    /**
     * Maps the snake_case key points_balance; like setBalance, it writes this class's own field
     * and does not call the superclass.
     */
    @Override
    @JsonProperty("points_balance")
    public void setPointsBalance(float pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
