/*
 * Lazily loads dbConfig.xml into a DatabaseList through JAXB. The first getDatabaseList call runs
 * loadConfig, which builds an unmarshaller, attaches the dbConfig.xsd schema and a
 * ConfigValidator, finds the file under the base path and unmarshals it. Each early return logs
 * and leaves initialized false, so later calls try again and return null until a load succeeds.
 */
package com.rennemex.common.mybatis.config;

import com.rennemex.common.mybatis.config.schema.DatabaseList;
import com.rennemex.common.mybatis.config.schema.ObjectFactory;

import java.io.File;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Config {
	/**
	 * The field is static, but every constructor reassigns it; the inner validator logs through it
	 * too.
	 */
	private static Logger logger;
	private DatabaseList databaseList;
	private String basePath;
	private boolean initialized;

	public Config() {
		this(null);
	}

	public Config(String path){
		logger = LoggerFactory.getLogger(this.getClass());

		this.basePath = path;
	}

	@SuppressWarnings("unchecked")
	private void loadConfig() {

		JAXBContext uContext;
		Unmarshaller unMarshaller;
		try {
			uContext = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName(), ObjectFactory.class.getClassLoader());
			unMarshaller = uContext.createUnmarshaller();
		} catch (JAXBException ex) {
			logger.error("Unmarshaller 생성 실패 : "+ex.getMessage());
			return;
		}

		SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Schema schema = null;
		try{
			// The schema lookup tries a class-relative path first, then the classpath root, then a
			// META-INF path.
			URL url = getClass().getResource("schema/dbConfig.xsd");
			if( url == null )
				url = getClass().getClassLoader().getResource("dbConfig.xsd");
			if( url == null )
				url = getClass().getClassLoader().getResource("../META-INF/dbConfig.xsd");

			schema = sf.newSchema(url);
		} catch(Exception ex) {
			logger.error("XSD 로드 불가 : "+ex.getMessage());
			return;
		}

		unMarshaller.setSchema(schema);

		ConfigValidator validator = new ConfigValidator();
		try {
			unMarshaller.setEventHandler(validator);
		} catch (JAXBException ex) {
			logger.error("유효하지 않은 XSD : "+ex.getMessage());
			return;
		}

		JAXBElement<DatabaseList> element = null;

		// For example, with basePath "/app" on a system using "/", the first try is
		// "/app/conf/dbConfig.xml" and the second is "/app/dbConfig.xml".
		String confPath = "";
		if( this.basePath != null )
			confPath = this.basePath+File.separator;
		
		confPath += "conf"+File.separatorChar+"dbConfig.xml";
		
		File configFile = new File(confPath);

		try {
			if( !configFile.exists() ) {
				confPath = this.basePath+File.separator+"dbConfig.xml";
				configFile = new File(confPath);
			}
			// A missing file only warns, and initialized stays false.
			if( !configFile.exists() ) {
				logger.warn("dbConfig.xml 파일이 없습니다 : " + configFile.getAbsolutePath() + " xml 매퍼(mybatis/configuration.xml)를 사용합니다.");
				return;
			}
			// DOCTYPE 선언을 막아 외부 엔티티를 읽지 않도록 한다
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			XMLReader xmlReader = spf.newSAXParser().getXMLReader();
			SAXSource source = new SAXSource(xmlReader, new InputSource(configFile.toURI().toString()));
			// Exceptions here are swallowed. Schema violations are recorded by the validator,
			// which is checked next.
			element = (JAXBElement<DatabaseList>)unMarshaller.unmarshal(source);
		} catch(Exception ignore) {}

		// Any validation event marks the file invalid, even a warning.
		if( !validator.isValidate() ) {
			logger.error("잘못된 dbConfig.xml : 스키마와 일치 안함");
			return;
		}

		this.databaseList = element.getValue();
		logger.info("환경설정 파일 로드 완료 : " + configFile.getAbsolutePath());
		this.initialized = true;
	}

	public DatabaseList getDatabaseList() {
		if( !this.initialized )
			loadConfig();

		return this.databaseList;
	}

	/**
	 * Returning false from handleEvent makes JAXB abort the unmarshal at the first event.
	 * bValidate records that an event occurred so loadConfig can reject the document.
	 */
	class ConfigValidator implements ValidationEventHandler {
		private boolean bValidate = true;

		public boolean handleEvent(ValidationEvent e) {
			StringBuilder builder = new StringBuilder();

			switch(e.getSeverity()) {
			case ValidationEvent.ERROR:
				builder.append("[error] ");
				break;
			case ValidationEvent.FATAL_ERROR:
				builder.append("[fatal error] ");
				break;
			case ValidationEvent.WARNING:
				builder.append("[warning] ");
				break;
			}

			builder.append(e.getMessage()).append("\n");

			logger.warn(builder.toString());

			this.bValidate = false;

			return false;
		}

		public boolean isValidate() {
			return bValidate;
		}
	}
}
