package com.rennemex.common.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.io.ResolverUtil;

/**
 * @package : com.rennemex.common.util
 * @class : ClassUtil
 * @brief : 패키지에 속한 클래스 검색
 */
public class ClassUtil {

	/**
	 * 해당 패키지에 바로 속한 클래스 목록을 반환한다. (하위 패키지 제외)
	 * @param packageName
	 * @param loader
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static List<Class> getClassesForPackage(String packageName, ClassLoader loader) {
		ResolverUtil<Object> resolver = new ResolverUtil<Object>();
		resolver.setClassLoader(loader);
		resolver.find(new ResolverUtil.IsA(Object.class), packageName);

		List<Class> classes = new ArrayList<Class>();
		for(Class<?> clazz : resolver.getClasses()) {
			if(clazz.getPackage().getName().equals(packageName)) {
				classes.add(clazz);
			}
		}
		return classes;
	}
}
