// Stand-in for the Speech SDK's SpeechConfig: holds the subscription and the properties the
// stand-in recognizers read (the segmentation silence timeout).
package com.microsoft.cognitiveservices.speech;

import java.util.EnumMap;
import java.util.Map;

public class SpeechConfig {
    final String subscription;
    final String region;
    final Map<PropertyId, String> properties = new EnumMap<>(PropertyId.class);

    protected SpeechConfig(String subscription, String region) {
        this.subscription = subscription;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscription, String region) {
        return new SpeechConfig(subscription, region);
    }

    public void setProperty(PropertyId id, String value) {
        properties.put(id, value);
    }

    public String getProperty(PropertyId id) {
        return properties.getOrDefault(id, "");
    }
}
