/**
 * Puts the package's JAXB types in one XML namespace with qualified element names.
 */
@XmlSchema(namespace = "http://com/rennemex/common/mybatis/config/schema", elementFormDefault = XmlNsForm.QUALIFIED)
package com.rennemex.common.mybatis.config.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
