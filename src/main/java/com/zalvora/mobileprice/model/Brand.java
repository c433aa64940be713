/*
 * Holds a brand's name together with two integers, startPosition and offset; startPosition has a
 * setter but no getter, so it can be read only through toString.
 */
package com.zalvora.mobileprice.model;

public class Brand {
	
	private String name;
	private int startPosition;
	private int offset;
    public int getOffset() {
		return offset;
	}
	public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
	public void setName(String name) {
        this.name = name;
    }
	public String getName() {
		return name;
	}
	public void setOffset(int offset) {
        this.offset = offset;
    }
	@Override
	public String toString() {
		return "Brand Name = "+name+", startPosition =  "+startPosition +", Offset = "+ offset;
	}
}
