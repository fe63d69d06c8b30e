/*
 * Drives the rpc endpoint end to end through MockMvc against the sample application plus one test
 * page. Each call POSTs to /rpc/{pageId}/{objectId}/{service class name}/{method} with a JSON body
 * of args given as text and their type names. Results come back as the response body, while
 * failures come out of MockMvc as a ServletException whose cause the tests inspect. The extra
 * configuration adds page "contextPage", whose "reader" object holds ContextScript, to capture
 * what a script sees during a call.
 */
package ru.cg.webbpm.modules.webkit.rpc.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import jakarta.servlet.ServletException;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import ru.cg.webbpm.example.RpcExampleApplication;
import ru.cg.webbpm.modules.webkit.annotations.RpcCall;
import ru.cg.webbpm.modules.webkit.annotations.RpcService;
import ru.cg.webbpm.modules.webkit.beans.ObjectContext;
import ru.cg.webbpm.modules.webkit.beans.PageContext;
import ru.cg.webbpm.modules.webkit.rpc.api.RpcParamStorage;
import ru.cg.webbpm.modules.webkit.rpc.api.exception.RpcCallException;

@SpringBootTest(classes = {RpcExampleApplication.class, RpcControllerTest.ContextPageConfiguration.class})
@AutoConfigureMockMvc
class RpcControllerTest {

    // The page id, the object id and the fully qualified service class; the method name is
    // appended.
    private static final String CALCULATOR = "/rpc/samplePage/calculator/ru.cg.webbpm.example.CalculatorScript/";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private ContextScript contextScript;

    private ResultActions call(String path, String body) throws Exception {
        return mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    // Unhandled exceptions reach MockMvc wrapped in ServletException, so this unwraps one level to
    // the exception the endpoint raised.
    private Throwable failure(String path, String body) {
        return assertThrows(ServletException.class, () -> call(path, body)).getCause();
    }

    @Test
    void callAnswersWithScriptResult() throws Exception {
        call(CALCULATOR + "divide", "{\"args\":[\"7\",\"2\"],\"argTypes\":[\"int\",\"int\"]}")
                .andExpect(status().isOk())
                .andExpect(content().string("3"));
    }

    @Test
    void scriptFailureIsReportedWithPageObjectMethodAndProcess() {
        // A zero divisor makes the script throw ArithmeticException, expected wrapped in
        // RpcCallException. Its message names the process and task ids from additionalParams, then
        // the page and the object paths with their ids, then the signature.
        Throwable e = failure(CALCULATOR + "divide", "{\"args\":[\"7\",\"0\"],\"argTypes\":[\"int\",\"int\"],"
                + "\"additionalParams\":{\"processInstanceId\":\"p-1\",\"taskInstanceId\":\"t-1\"}}");

        assertInstanceOf(RpcCallException.class, e);
        assertInstanceOf(ArithmeticException.class, e.getCause());
        assertEquals("Process instance id = p-1. Task instance id = t-1. Page \"pages/sample.html\" (id = samplePage)."
                + " Path to object in page: \"Page/Calculator\" (id = calculator). Method = divide (int, int)",
                e.getMessage());
    }

    @Test
    void unknownPageServiceOrMethodIsRejected() {
        // The same body is sent to all three paths, so each isolates one missing part: an unknown
        // page id, a service not attached to the object, and a (String) signature that divide
        // lacks.
        String body = "{\"args\":[\"7\"],\"argTypes\":[\"java.lang.String\"]}";

        Throwable page = failure("/rpc/nopage/calculator/ru.cg.webbpm.example.CalculatorScript/divide", body);
        Throwable service = failure("/rpc/samplePage/calculator/java.lang.String/divide", body);
        Throwable method = failure(CALCULATOR + "divide", body);

        assertInstanceOf(IllegalArgumentException.class, page);
        assertEquals("Page 'nopage' not found", page.getMessage());
        assertInstanceOf(IllegalArgumentException.class, service);
        // A Class concatenated into a string prints as "class java.lang.String".
        assertEquals("Rpc Service 'class java.lang.String'not found", service.getMessage());
        assertInstanceOf(IllegalArgumentException.class, method);
        assertEquals("Rpc Method 'divide with argument types 'java.lang.String' not found", method.getMessage());
    }

    @Test
    void scriptReadsCallContextAndParams() throws Exception {
        // The JSON text null arrives as a null String, and additionalParams are passed on for the
        // script to read.
        call("/rpc/contextPage/reader/" + ContextScript.class.getName() + "/read",
                "{\"args\":[\"null\"],\"argTypes\":[\"java.lang.String\"],\"additionalParams\":{\"key\":\"value\"}}")
                .andExpect(status().isOk());

        assertEquals("RpcContext: page=contextPage service=" + ContextScript.class.getName()
                + " method=read objectId=reader", contextScript.context.toString());
        assertEquals(Map.of("key", "value"), contextScript.params);
        assertNull(contextScript.value);
        // MockMvc runs the request on this thread, so a context left in the holder after the call
        // would show here.
        assertNull(RpcContextHolder.get());
    }

    @RpcService
    public static class ContextScript {
        private final RpcContextProvider contextProvider;
        private RpcContextHolder.Context context;
        private Map<String, Object> params;
        /**
         * This starts non-null, so the later null assertion proves that read stored its argument.
         */
        private String value = "unset";

        public ContextScript(RpcContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @RpcCall
        public void read(String value) {
            this.context = contextProvider.getContext();
            this.params = RpcParamStorage.getParams();
            this.value = value;
        }
    }

    @TestConfiguration
    static class ContextPageConfiguration {
        @Bean
        ContextScript contextScript(RpcContextProvider contextProvider) {
            return new ContextScript(contextProvider);
        }

        @Bean
        PageContext contextPage(ContextScript contextScript) {
            return new PageContext("pages/context.html", Map.of("reader", new ObjectContext("Page/Reader", contextScript)));
        }
    }
}
