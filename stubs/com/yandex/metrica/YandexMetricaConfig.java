// Stand-in for AppMetrica's config (an analytics service, not rebuilt): keeps the API key it is given.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static YandexMetricaConfig newConfigBuilder(String apiKey) {
        return new YandexMetricaConfig(apiKey);
    }

    public YandexMetricaConfig build() {
        return this;
    }
}
