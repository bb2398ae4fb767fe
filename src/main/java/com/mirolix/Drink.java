/*
 * Holds one row of the drinks table as plain fields. fromCursor fills it by copying columns by
 * name from the cursor's current row. It also resolves the thumb name to a drawable resource id
 * and copies preparo into content. haveVideo tells callers whether the video link is usable.
 */
package com.mirolix;

import android.content.Context;
import android.database.Cursor;

public class Drink {

	private long id;
	private int category;
	private String title;
	private String preparo;
	private int nivel;
	/**
	 * A drawable resource id, not the name stored in the database.
	 */
	private int thumb;
	private String content;
	private String dosagem;
    private String video;
	
	public Drink() {}
	
	/**
	 * id, category and video keep their defaults (0, 0, null) here.
	 */
	public Drink(String title, String preparo, int nivel, int thumb, String content) {
		this.title = title;
		this.preparo = preparo;
		this.dosagem = dosagem;
		this.nivel = nivel;
		this.thumb = thumb;
		this.content = content;
	}

	public long getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}
	
	public int getCategory() {
		return this.category;
	}
	
	public String getPreparo() {
		return this.preparo;
	}
	
	public String getDosagem() {
		return this.dosagem;
	}

	public int getNivel() {
		return this.nivel;
	}

	public int getThumb() {
		return this.thumb;
	}

	public String getContent() {
		return this.content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setPreparo(String preparo) {
		this.preparo = preparo;
	}
	
	public void setDosagem(String dosagem) {
		this.dosagem = dosagem;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}
	
	public void setThumb(int thumb) {
		this.thumb = thumb;
	}
	
	public void setContent(String content) {
		this.content = content;	}
	
	public String getVideo() { return this.video; }

    public void setVideo(String video) { this.video = video; }

    /**
     * Both null and "" count as no video, e.g. "" gives false.
     */
    public boolean haveVideo() { return  ((this.video != null) && !this.video.isEmpty()); }
	
	/**
	 * Reads the cursor's current row, so the caller must position it first, as getDrink does with
	 * moveToFirst. Every column named here must be in the result, which SELECT * provides.
	 */
	public static Drink fromCursor(Context context, Cursor c) {
		Drink drink = new Drink();
		
		drink.setId(c.getLong(c.getColumnIndex("_id")));
		drink.setCategory(c.getInt(c.getColumnIndex("categoria")));
		drink.setTitle(c.getString(c.getColumnIndex("nome")));
		drink.setPreparo(c.getString(c.getColumnIndex("preparo")));
		drink.setDosagem(c.getString(c.getColumnIndex("dosagem")));
		drink.setNivel(c.getInt(c.getColumnIndex("nivel")));
        drink.setVideo(c.getString(c.getColumnIndex("video")));
		
		// Resource para Imagem default (caso não exista um thumb definido)
		int defaultThumb = R.drawable.empty_drink;
		
		String strthumb = c.getString(c.getColumnIndex("thumb"));
		if (strthumb==null || strthumb.equals("")) {			
			// no thumb, we'll use the default one
			drink.setThumb(defaultThumb);
		} else {
				// load the thumb from the resources
				drink.setThumb(context.getResources().getIdentifier(strthumb,
						"drawable", context.getPackageName()));
		}
		
		// content is filled from the "preparo" column too.
		drink.setContent(c.getString(c.getColumnIndex("preparo")));
		
		return drink;
	}	
}
