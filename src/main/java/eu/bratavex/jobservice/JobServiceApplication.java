/*
 * Boots the job service as a Spring Boot application. It loads authorization and job-service
 * property files plus an optional override file, binds the `job-service` settings, and pulls in
 * shared security and network configuration.
 */
package eu.bratavex.jobservice;

import eu.bratavex.jobservice.configuration.Properties;
import eu.bratavex.network.NetworkConfiguration;
import eu.bratavex.uoaauthorizationlibrary.SecurityConfiguration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;

/**
 * Component scanning covers both this package and eu.bratavex.jobcore, so handler beans from the
 * core package are found and injected into JobService.
 */
@SpringBootApplication(scanBasePackages = {"eu.bratavex.jobservice", "eu.bratavex.jobcore"})
@EnableConfigurationProperties(Properties.class)
@PropertySources({
        // For a key defined in more than one of these files, the file listed later wins, so the
        // optional override file, when present, takes precedence.
        @PropertySource("classpath:authorization.properties"),
        @PropertySource("classpath:jobservice.properties"),
        @PropertySource(value = "classpath:dnet-override.properties", ignoreResourceNotFound = true)
})
@Import({SecurityConfiguration.class, NetworkConfiguration.class})
public class JobServiceApplication {

	// Entry point for running standalone; servlet container deployments start through
	// ServletInitializer instead.
	public static void main(String[] args) {
		SpringApplication.run(JobServiceApplication.class, args);
	}

}
