package eu.bratavex.uoaauthorizationlibrary;

import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the authorization library's configuration, which cannot be had here: it signs
 * nobody in and guards no route.
 */
@Configuration
public class SecurityConfiguration {
}
