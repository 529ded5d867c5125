package com.fensano.videos.floattube.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The filter lists: languages first, then ISO country codes. Serializable, since it travels as
 * the "filter" intent extra.
 */
public class FilterResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Language> languages;
    private List<String> countries;

    public List<Language> getLanguages() {
        return languages;
    }

    public List<String> getCountries() {
        return countries;
    }
}
