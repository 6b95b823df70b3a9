/*
 * Lets a servlet container start the application by pointing Spring Boot at the same configuration
 * class used by `main`.
 */
package eu.bratavex.jobservice;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return application.sources(JobServiceApplication.class);
	}

}
