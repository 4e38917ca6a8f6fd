/*
 * Carries a user record both ways: MyApi sends it as the register or edit body, and Gson fills its
 * public fields by name from register, login and edit replies.
 */
package gartetor.com.br.nufitness.models;

import java.util.ArrayList;

public class UserResponse {
    public int should_show_purchase;
    public boolean should_show_terms;
    public Workout training;
    public static final int PURCHASE_OK = 0, NEED_PURCHASE = 1, EXPIRED = 2;
    public Integer id, has_message;
    public String code;
    public String url_outras_formas_pagamento;
    public String url_home;
    public String name;
    public String birth;
    public String email;
    public String password;
    public String gender;
    public String weight;
    public String height;
    public String type;
    public String photo;
    public String facebookid;
    public Boolean photo_requested;
    public ArrayList<Goal> goals = new ArrayList<>();
    /**
     * Unlike the other lists, stays null when a reply omits trainers, because Gson keeps the
     * values set by the no-argument constructor.
     */
    public ArrayList<Trainer> trainers = null;
    public ArrayList<Progress> progresses = new ArrayList<>();
    public ArrayList<TagItem> tags = new ArrayList<>();
}
