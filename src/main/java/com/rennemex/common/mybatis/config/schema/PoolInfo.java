package com.rennemex.common.mybatis.config.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>poolInfo에 대한 Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="poolInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="initConn" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="minConn" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="maxConn" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="testQuery" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="testCycleSec" type="{http://www.w3.org/2001/XMLSchema}integer" default="0" minOccurs="0"/>
 *         &lt;element name="testRelease" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" minOccurs="0"/>
 *         &lt;element name="testGet" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "poolInfo", propOrder = {
    "initConn",
    "minConn",
    "maxConn",
    "testQuery",
    "testCycleSec",
    "testRelease",
    "testGet"
})
public class PoolInfo {

    // Every field is optional and stays null when its element is absent, so every getter here can
    // return null.
    protected BigInteger initConn;
    // BigInteger holds any xs:integer without a range limit; intValue keeps only the low 32 bits,
    // so 4294967297 becomes 1.
    protected BigInteger minConn;
    // The schema fragment puts no range on these counts, so negative values and minConn above
    // maxConn are accepted.
    protected BigInteger maxConn;
    protected String testQuery;
    // These defaults apply only to an element that is present but empty; an absent element still
    // reads as null, not 0 or false.
    @XmlElement(defaultValue = "0")
    protected BigInteger testCycleSec;
    @XmlElement(defaultValue = "false")
    protected Boolean testRelease;
    @XmlElement(defaultValue = "false")
    protected Boolean testGet;

    /**
     * initConn 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitConn() {
        return initConn;
    }

    /**
     * initConn 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitConn(BigInteger value) {
        this.initConn = value;
    }

    /**
     * minConn 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMinConn() {
        return minConn;
    }

    /**
     * minConn 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMinConn(BigInteger value) {
        this.minConn = value;
    }

    /**
     * maxConn 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxConn() {
        return maxConn;
    }

    /**
     * maxConn 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxConn(BigInteger value) {
        this.maxConn = value;
    }

    /**
     * testQuery 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTestQuery() {
        // Null when absent; an empty element gives an empty string.
        return testQuery;
    }

    /**
     * testQuery 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTestQuery(String value) {
        this.testQuery = value;
    }

    /**
     * testCycleSec 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTestCycleSec() {
        // Null when absent; the 0 default covers only an empty element.
        return testCycleSec;
    }

    /**
     * testCycleSec 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTestCycleSec(BigInteger value) {
        this.testCycleSec = value;
    }

    /**
     * testRelease 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTestRelease() {
        // Returns Boolean, not boolean: null when testRelease is absent, so unboxing it directly
        // throws NullPointerException.
        return testRelease;
    }

    /**
     * testRelease 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTestRelease(Boolean value) {
        this.testRelease = value;
    }

    /**
     * testGet 속성의 값을 가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTestGet() {
        // Same null rule as isTestRelease.
        return testGet;
    }

    /**
     * testGet 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTestGet(Boolean value) {
        this.testGet = value;
    }

}
