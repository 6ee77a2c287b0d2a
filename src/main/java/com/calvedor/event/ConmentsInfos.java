/*
 * Holder for one comment with its praise count as a string and an isPaised flag; the constructor
 * blanks every string and clears the flag, so nothing starts out null.
 */
package com.calvedor.event;

public class ConmentsInfos {
   
   public String comment_ID;
   public String comment_post_ID;
   public String comment_author;  
   public String comment_author_IP; 
   public String comment_date;
   public String comment_content;
   public String comment_parent;
   public String praise_count;
	
   public boolean isPaised;
   
   public ConmentsInfos(){
   comment_ID="";
   comment_post_ID="";
   comment_author="";  
   comment_author_IP=""; 
   comment_date="";
   comment_content="";
   comment_parent="";
   praise_count="";
   isPaised = false;
   }
}
