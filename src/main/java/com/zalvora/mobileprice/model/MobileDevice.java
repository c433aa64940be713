/*
 * Plain holder for one device's brand, model, price and URL, all kept as strings; the price is
 * stored as text and the adapters show it exactly as given.
 */
package com.zalvora.mobileprice.model;

public class MobileDevice
{
    private String brand;
    private String model;
    private String price;
    /**
     * Starts empty, so hasUrl returns false until a non-empty URL is set; hasUrl calls equals on
     * it, so it must not be set to null.
     */
    private String url = "";
    
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
    
    public String getModel() {
        return model;
    }
    public void setModel(String model) {
        this.model = model;
    }

    public String getPrice() {
        return price;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    
    public boolean hasUrl(){
    	return !url.equals("");
    }
    

    @Override
    public String toString() {
        return "Mobile Device [brand=" + brand + ", model=" + model + ", price=" + price + ", url=" + url + "]";
    }
}
