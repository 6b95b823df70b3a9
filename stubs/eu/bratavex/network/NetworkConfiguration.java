package eu.bratavex.network;

import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the network library's configuration, which cannot be had here; the service uses
 * none of its beans.
 */
@Configuration
public class NetworkConfiguration {
}
