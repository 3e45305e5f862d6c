package net.jalvovia;

import org.springframework.web.client.RestTemplate;

/**
 * This interface should hold a RestTemplate instance.
 */
public interface RestTemplateHolder {

    RestTemplate getRestTemplate();

    /**
     * Replaces the template used for later requests.
     */
    void setRestTemplate(RestTemplate restTemplate);

}
