package com.rennemex.common.mybatis.config.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>confDatabase에 대한 Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="confDatabase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="driverClassName" type="{http://com/rennemex/common/mybatis/config/schema}class"/>
 *         &lt;element name="url" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="passWord" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="poolInfo" type="{http://com/rennemex/common/mybatis/config/schema}poolInfo" minOccurs="0"/>
 *         &lt;element name="packages" type="{http://com/rennemex/common/mybatis/config/schema}packages" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="packageName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="poolType" type="{http://com/rennemex/common/mybatis/config/schema}poolType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "confDatabase", propOrder = {
    "driverClassName",
    "url",
    "userName",
    "passWord",
    "poolInfo",
    "packages"
})
public class ConfDatabase {

    // Fields are bound directly, and propOrder follows the schema sequence, so elements out of
    // that order fail validation and the whole file is rejected.
    @XmlElement(required = true)
    protected String driverClassName;
    // url, userName and passWord are plain xs:string, so an empty element is accepted.
    @XmlElement(required = true)
    protected String url;
    @XmlElement(required = true)
    protected String userName;
    @XmlElement(required = true)
    protected String passWord;
    // poolInfo and packages are optional and stay null when their elements are absent.
    protected PoolInfo poolInfo;
    protected Packages packages;
    // packageName is a required attribute; the file fails validation without it.
    @XmlAttribute(name = "packageName", required = true)
    protected String packageName;
    // Stays null when the attribute is absent; read it through getPoolType to get the default.
    @XmlAttribute(name = "poolType")
    protected PoolType poolType;

    /**
     * driverClassName 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDriverClassName() {
        return driverClassName;
    }

    /**
     * driverClassName 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDriverClassName(String value) {
        this.driverClassName = value;
    }

    /**
     * url 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrl() {
        return url;
    }

    /**
     * url 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * userName 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserName() {
        return userName;
    }

    /**
     * userName 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * passWord 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassWord() {
        return passWord;
    }

    /**
     * passWord 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassWord(String value) {
        this.passWord = value;
    }

    /**
     * poolInfo 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link PoolInfo }
     *     
     */
    public PoolInfo getPoolInfo() {
        // Null when poolInfo is absent; no default pool settings are filled in here.
        return poolInfo;
    }

    /**
     * poolInfo 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link PoolInfo }
     *     
     */
    public void setPoolInfo(PoolInfo value) {
        this.poolInfo = value;
    }

    /**
     * packages 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link Packages }
     *     
     */
    public Packages getPackages() {
        // Null when the packages element is absent, so callers must check before iterating.
        return packages;
    }

    /**
     * packages 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link Packages }
     *     
     */
    public void setPackages(Packages value) {
        this.packages = value;
    }

    /**
     * packageName 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * packageName 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPackageName(String value) {
        this.packageName = value;
    }

    /**
     * poolType 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link PoolType }
     *     
     */
    public PoolType getPoolType() {
        // An absent poolType reads as POOLED, so this getter never returns null, while the field
        // itself stays null.
        if (poolType == null) {
            return PoolType.POOLED;
        } else {
            return poolType;
        }
    }

    /**
     * poolType 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link PoolType }
     *     
     */
    public void setPoolType(PoolType value) {
        // Setting null brings back the POOLED reading.
        this.poolType = value;
    }

}
