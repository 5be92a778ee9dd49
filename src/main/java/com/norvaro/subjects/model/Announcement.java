package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An announcement of the home screen; the home answer's list holds them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Announcement implements Serializable {
}
