/*
 * Boots Spring, scanning the webkit module package, and registers one page bean. Its bean name,
 * samplePage (the method name), serves as the page id. Its map binds object id "calculator" to the
 * page path "Page/Calculator", with a CalculatorScript attached.
 */
package ru.cg.webbpm.example;

import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import ru.cg.webbpm.modules.webkit.beans.ObjectContext;
import ru.cg.webbpm.modules.webkit.beans.PageContext;

/**
 * Starts the rpc module with one sample page, "samplePage".
 */
@SpringBootApplication(scanBasePackages = "ru.cg.webbpm.modules.webkit")
public class RpcExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(RpcExampleApplication.class, args);
    }

    @Bean
    public PageContext samplePage() {
        return new PageContext("pages/sample.html",
                Map.of("calculator", new ObjectContext("Page/Calculator", new CalculatorScript())));
    }
}
