/*
 * Plain mutable holder for a user's profile data, with a getter and setter for each field and no
 * parsing or validation.
 */
package com.cymezo.core.fendalor.model.entities.user;

public class UserProfile {

    /**
     * String fields start as null until set, unlike the login entities in this package, which
     * default to empty strings.
     */
    private String name;
    private String surnames;
    private String formOfAddress;
    private String collegialNumber;
    private boolean spainCollegial;
    private String picture;
    /**
     * The int fields start at 0 and spainCollegial at false, so an unset year or code cannot be
     * told apart from a stored zero.
     */
    private int yearOfBirth;
    private int promotionCode;

    public String getFormOfAddress() {
        return formOfAddress;
    }

    public void setFormOfAddress(String formOfAddress) {
        this.formOfAddress = formOfAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurnames() {
        return surnames;
    }

    public void setSurnames(String surnames) {
        this.surnames = surnames;
    }

    public String getCollegialNumber() {
        return collegialNumber;
    }

    public void setCollegialNumber(String collegialNumber) {
        this.collegialNumber = collegialNumber;
    }

    public boolean isSpainCollegial() {
        return spainCollegial;
    }

    public void setSpainCollegial(boolean spainCollegial) {
        this.spainCollegial = spainCollegial;
    }

    public int getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(int yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public int getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(int promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
