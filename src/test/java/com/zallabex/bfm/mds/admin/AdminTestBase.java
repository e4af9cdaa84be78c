/*
 * Starts one MDS stub server on a fixed port when the class loads, then boots the Spring Boot
 * admin app on a random port with its Dubbo address pointed at that port. Subclasses drive the app
 * over HTTP through TestRestTemplate and check writes by reading rows straight from the stub's
 * store.
 */
package com.zallabex.bfm.mds.admin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zallabex.biz.mds.stub.MdsStubServer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Runs the whole admin app on a random port, its Dubbo references joined to an MDS stand-in server
 * started in this JVM; calls sign in as admin unless told otherwise.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {"mds.dubbo.address=dubbo://127.0.0.1:20990", "logging.level.org.apache.dubbo=warn"})
public abstract class AdminTestBase {

    // Static and shared by every subclass, so rows written by one test are still in the store for
    // the tests that run after it in the same JVM.
    protected static final MdsStubServer MDS = new MdsStubServer();

    static {
        // Runs in the static initializer so the server is listening before Spring builds the
        // context and its Dubbo references. The port must match mds.dubbo.address in the
        // annotation above.
        MDS.start(20990);
    }

    @Autowired
    protected TestRestTemplate rest;

    // A null login sends no Authorization header, which SignInTest uses to get a 401. A null json
    // sends no body; any other json text is parsed into a JSONObject before it is sent.
    protected ResponseEntity<JSONObject> call(HttpMethod method, String path, String json, String login, String password) {
        HttpHeaders headers = new HttpHeaders();
        if (login != null) {
            headers.setBasicAuth(login, password);
        }
        return rest.exchange(path, method, new HttpEntity<>(json == null ? null : JSON.parseObject(json), headers), JSONObject.class);
    }

    protected JSONObject get(String path) {
        return call(HttpMethod.GET, path, null, "admin", "admin123").getBody();
    }

    protected JSONObject post(String path, String json) {
        return call(HttpMethod.POST, path, json, "admin", "admin123").getBody();
    }

    // Returns the first stored row whose key column equals id. It throws when no row matches, so
    // each use also asserts that the row exists.
    protected JSONObject row(String table, String key, Object id) {
        return MDS.getStore().rows(table, key, id).get(0);
    }
}
