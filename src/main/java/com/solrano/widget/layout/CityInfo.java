package com.solrano.widget.layout;

/**
 * A city found by the weather search.
 */
public class CityInfo
{
    private int id;
    private String name;
    private String country;

    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public int getCityId()
    {
        return id;
    }

    public String getCityName()
    {
        return name;
    }

    public String getCountryName()
    {
        return country;
    }
}
