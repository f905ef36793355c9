package com.rennemex.common.mybatis.config.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>poolType에 대한 Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * <pre>
 * &lt;simpleType name="poolType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="pooled"/>
 *     &lt;enumeration value="unpooled"/>
 *     &lt;enumeration value="c3p0"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "poolType")
@XmlEnum
public enum PoolType {

    /**
     * Each XmlEnumValue must equal the string passed to the constructor, since fromValue matches
     * on that string.
     */
    @XmlEnumValue("pooled")
    POOLED("pooled"),
    @XmlEnumValue("unpooled")
    UNPOOLED("unpooled"),
    @XmlEnumValue("c3p0")
    C_3_P_0("c3p0");
    private final String value;

    PoolType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match: "Pooled" or null throws IllegalArgumentException.
     */
    public static PoolType fromValue(String v) {
        for (PoolType c: PoolType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
