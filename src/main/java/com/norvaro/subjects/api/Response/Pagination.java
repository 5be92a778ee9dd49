package com.norvaro.subjects.api.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The "pagination" object of paged answers; the screens page by asking until a page is empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pagination implements Serializable {
}
