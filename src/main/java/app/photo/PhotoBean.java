/*
 * Serializable record of one image found by PhotoLoader: its parent folder name, its size and
 * display name from the media store, its file path, and a selection flag.
 */
package app.photo;

import common.text.TextBuilder;

import java.io.Serializable;

/**
 * 图片的基本信息bean
 */
public class PhotoBean implements Serializable{
	public String parentName;   //父目录名
	public long size;           //图片大小
	public String displayName;  //显示的名字
	public String path;         //图片路径
	/**
	 * PhotoLoader starts it as false; CheckBoxClickListener sets and clears it, and
	 * PhotoGridAdapter reads it to restore the checkbox.
	 */
	public boolean checked;  //是否被选中
	public PhotoBean(){
		
	}

	public PhotoBean(String folderName, long size, String displayName, String path, boolean isChecked) {
		super();
		this.parentName = folderName;
		this.size = size;
		this.displayName = displayName;
		this.path = path;
		this.checked = isChecked;
	}

	@Override
	public String toString() {
		return TextBuilder.create("PhotoBean [parentName=").append(parentName).append(", size=").append(size).append(", displayName=")
				.append(displayName).append(", path=").append(path).append(", isChecked=").append(checked).append("]").toString();
	}
}
