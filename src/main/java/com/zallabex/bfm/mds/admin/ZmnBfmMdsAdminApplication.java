/*
 * Starts the admin web application. Spring scans com.zallabex.bfm.mds for components, and
 * DataSourceAutoConfiguration is excluded, so no JDBC data source is set up automatically. MQ
 * sending is enabled, and HTTP bodies go through the imported fastjson converter setup.
 */
package com.zallabex.bfm.mds.admin;

import com.zallabex.framework.web.config.FastJsonHttpMessageConverterConfiguration;
import com.zallabex.manager.mq.annotation.EnableMQSend;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.context.annotation.Import;

/**
 * 描述：
 * mds应用入口
 *
 **/
@EnableMQSend
@SpringBootApplication(scanBasePackages="com.zallabex.bfm.mds", exclude = DataSourceAutoConfiguration.class)
@Import(FastJsonHttpMessageConverterConfiguration.class)//spring boot 默认使用MappingJackson2HttpMessageConverter来做http序列化，这里自定义转换器，用fastJson
public class ZmnBfmMdsAdminApplication {
    public static void main(String[] args) {
        SpringApplication.run(ZmnBfmMdsAdminApplication.class, args);
    }

}
