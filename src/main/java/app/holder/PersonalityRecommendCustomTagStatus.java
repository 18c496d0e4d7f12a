package app.holder;

/**
 * Holds the category type string that the tag holder reads to choose a tag's colour; the
 * no-argument constructor leaves it null.
 */
public class PersonalityRecommendCustomTagStatus {

    public PersonalityRecommendCustomTagStatus(){

    }


    public PersonalityRecommendCustomTagStatus(String categoryType){
        this.categoryType = categoryType;
    }

    private String categoryType;


    public String getCategoryType() {
        return categoryType;
    }
}
