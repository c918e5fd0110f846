/*
 * Wraps either a section header or a data item of type T for a sectioned list, with isHeader
 * telling which.
 */
package com.app.pinealgland.data.entity;

public class SectionData<T>
{
	public boolean isHeader;
	public String header;
	public T t;
	public int headerIndex;

	public boolean isAnimation;

	public boolean isAnimation() {
		return isAnimation;
	}

	public void setAnimation(boolean animation) {
		isAnimation = animation;
	}

	public SectionData(boolean isHeader, int headerIndex, String header)
	{
		this.isHeader = isHeader;
		this.header = header;
		this.headerIndex = headerIndex;
		this.t = null;
	}

	/**
	 * In this item constructor, headerIndex keeps its default 0 and isAnimation its default false.
	 */
	public SectionData( T t)
	{
		this.isHeader = false;
		this.header = null;
		this.t = t;
	}
}
