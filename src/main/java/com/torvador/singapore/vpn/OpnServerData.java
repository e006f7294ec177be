/*
 * Mutable pair of a server's image string and name, stored as given without validation.
 */
package com.torvador.singapore.vpn;

public class OpnServerData {
    String Image;
    String Name;

    public OpnServerData(String image, String name) {
        Image = image;
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {

        Image = image;
    }

    public String getName() {

        return Name;
    }

    public void setName(String name) {

        Name = name;
    }

}
