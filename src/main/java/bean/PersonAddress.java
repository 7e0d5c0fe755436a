/*
 * Maps one row of the person_address table to a JPA entity that holds a street address, tied to a
 * person only through the plain personId number. Identity rests on personAddressId alone:
 * hashCode, equals and toString all use it, and _Key names it. So two instances with the same key
 * count as the same address, and so do two instances that both have no key.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "person_address")
public class PersonAddress extends AbstractIBean implements Serializable {
    /**
     * No generation strategy is declared for the key, so it must be given a value before the
     * entity is persisted.
     */
    @Id
    @Column(name = "personAddressId", nullable = false)
    private Integer personAddressId;
    /**
     * A primitive int with no relationship mapping, so an instance made by the no-argument or
     * one-argument constructor holds 0 here until it is set.
     */
    @Column(name = "personId", nullable = false)
    private int personId;
    @Column(name = "streetNo")
    private String streetNo;
    @Column(name = "street")
    private String street;
    @Column(name = "district")
    private String district;
    @Column(name = "city")
    private String city;
    @Column(name = "country")
    private String country;
    @Column(name = "zipcode")
    private String zipcode;

    public PersonAddress() {
    }

    public PersonAddress(Integer personAddressId) {
        this.personAddressId = personAddressId;
    }

    /**
     * Fills both not-null columns and leaves every part of the address null.
     */
    public PersonAddress(Integer personAddressId, int personId) {
        this.personAddressId = personAddressId;
        this.personId = personId;
    }

    public Integer getPersonAddressId() {
        return personAddressId;
    }

    public void setPersonAddressId(Integer personAddressId) {
        this.personAddressId = personAddressId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key adds 0, so every address without a key hashes to 0; key 42 hashes to 42, the
        // value Integer.hashCode gives.
        hash += (personAddressId != null ? personAddressId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PersonAddress)) {
            return false;
        }
        PersonAddress other = (PersonAddress) object;
        // The reference test lets two null keys pass as equal. A null key against 5 fails, and 5
        // against null fails through equals(null).
        if ((this.personAddressId != other.personAddressId && (this.personAddressId == null || !this.personAddressId.equals(other.personAddressId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "bean.PersonAddress[personAddressId=" + personAddressId + "]";
    }

    @Override
    public String _Key() {
        return "personAddressId";
    }
}
