package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Game profile part of the user profile; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserGameProfile {
}
