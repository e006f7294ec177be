package com.torvador.singapore.vpn;

public class OpnServerData {
    String Imageme;
    String Name;

    public OpnServerData(String image, String name) {
        Imageme = image;
        Name = name;
    }

    public String getImage() {
        return Imageme;
    }

    public void setImage(String imageme) {

        Imageme = imageme;
    }

    public String getName() {

        return Name;
    }

    public void setName(String name) {

        Name = name;
    }

}
