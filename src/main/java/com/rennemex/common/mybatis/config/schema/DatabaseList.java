package com.rennemex.common.mybatis.config.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>databaseList에 대한 Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="databaseList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="confDatabase" type="{http://com/rennemex/common/mybatis/config/schema}confDatabase" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="defaultPackage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "databaseList", propOrder = {
    "confDatabase"
})
public class DatabaseList {

    // The schema requires at least one confDatabase and allows any number, kept in document order.
    @XmlElement(required = true)
    protected List<ConfDatabase> confDatabase;
    @XmlAttribute(name = "defaultPackage")
    protected String defaultPackage;

    /**
     * Gets the value of the confDatabase property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the confDatabase property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConfDatabase().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConfDatabase }
     * 
     * 
     */
    public List<ConfDatabase> getConfDatabase() {
        // Created on first access so callers get an empty list rather than null; the list is live,
        // so additions go straight into this object.
        if (confDatabase == null) {
            confDatabase = new ArrayList<ConfDatabase>();
        }
        return this.confDatabase;
    }

    /**
     * defaultPackage 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultPackage() {
        // An absent defaultPackage reads as the literal "DEFAULT"; the field itself stays null.
        if (defaultPackage == null) {
            return "DEFAULT";
        } else {
            return defaultPackage;
        }
    }

    /**
     * defaultPackage 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultPackage(String value) {
        // Setting null brings back the "DEFAULT" reading.
        this.defaultPackage = value;
    }

}
