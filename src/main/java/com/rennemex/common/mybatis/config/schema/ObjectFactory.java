package com.rennemex.common.mybatis.config.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.rennemex.common.mybatis.config.schema package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Config builds its JAXBContext from this package name, which needs this factory present. The
     * namespace must equal the one in package-info and dbConfig.xsd, or the root element is not
     * recognized.
     */
    private final static QName _DatabaseList_QNAME = new QName("http://com/rennemex/common/mybatis/config/schema", "databaseList");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.rennemex.common.mybatis.config.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DatabaseList }
     * 
     */
    public DatabaseList createDatabaseList() {
        // Returns empty objects; list and default values come from the getters.
        return new DatabaseList();
    }

    /**
     * Create an instance of {@link PoolInfo }
     * 
     */
    public PoolInfo createPoolInfo() {
        return new PoolInfo();
    }

    /**
     * Create an instance of {@link Packages }
     * 
     */
    public Packages createPackages() {
        return new Packages();
    }

    /**
     * Create an instance of {@link ConfDatabase }
     * 
     */
    public ConfDatabase createConfDatabase() {
        return new ConfDatabase();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DatabaseList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://com/rennemex/common/mybatis/config/schema", name = "databaseList")
    public JAXBElement<DatabaseList> createDatabaseList(DatabaseList value) {
        // DatabaseList has no root-element annotation, so the root is carried as a JAXBElement;
        // this is why Config casts the unmarshal result and calls getValue.
        return new JAXBElement<DatabaseList>(_DatabaseList_QNAME, DatabaseList.class, null, value);
    }

}
