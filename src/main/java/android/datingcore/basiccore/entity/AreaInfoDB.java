/*
 * Maps one row of the area_info table through xUtils database annotations, with a plain getter and
 * setter per column. Besides its own id, each row stores an area_parent_id, a code, pinyin and
 * English names, a path, a depth and a sort value.
 */
package android.datingcore.basiccore.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "area_info")
public class AreaInfoDB {
	/**
	 * autoGen together with isId makes area_id the database-generated primary key, and the
	 * property text adds NOT NULL to the column definition.
	 */
	@Column(autoGen=true,isId = true,property = "NOT NULL",name ="area_id")
	private int areaId;

	// 地区名称
	@Column(name ="area_name")
	private String areaName;

	// 上级地区
	@Column(name ="area_parent_id")
	private int areaParentId;

	@Column(name="code")
	private String code;

	//拼音名
	@Column(name="name_pinyin")
	private String namePinYin;

	//英文名
	@Column(name="name_en")
	private String nameEN;

	@Column(name="path")
	private String path;

	@Column(name="area_deep")
	private int areaDeep;

	@Column(name="sort")
	private int sort;


	public int getAreaDeep() {
		return areaDeep;
	}
	public int getAreaId() {
		return areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public int getAreaParentId() {
		return areaParentId;
	}
	public String getCode() {
		return code;
	}
	public String getNameEN() {
		return nameEN;
	}
	public String getNamePinYin() {
		return namePinYin;
	}
	public String getPath() {
		return path;
	}
	public int getSort() {
		return sort;
	}
	public void setAreaDeep(int areaDeep) {
		this.areaDeep = areaDeep;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setAreaParentId(int areaParentId) {
		this.areaParentId = areaParentId;
	}

	public void setCode(String code) {
		this.code = code;
	}
	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}
	public void setNamePinYin(String namePinYin) {
		this.namePinYin = namePinYin;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}

}
